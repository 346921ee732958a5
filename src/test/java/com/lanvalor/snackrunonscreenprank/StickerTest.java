/*
 * Checks the sticker round trip: an editor's sticker button opens Por_StickerSelectorListActivity,
 * a grid tap finishes it with a drawable id under "res", and the editor adds that sticker to its
 * StickerLayout. The same steps run for both editor activities. A second test calls the selector's
 * click handler directly with a zero id and expects it to stay open with no result.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.StickerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void stickerPickedInSelectorLandsOnEitherEditorsLayer() {
        // Both editors share the sticker flow, so one loop covers both. Each pass builds a fresh
        // editor, so the layer count starts at zero every time.
        for (Class<? extends Activity> editorClass : java.util.Arrays.asList(Edit_Portait_Activity.class, Edit_App_Activity.class)) {
            Activity editor = Robolectric.buildActivity(editorClass).setup().get();
            editor.findViewById(R.id.bsticker).performClick();
            Intent pick = shadowOf(editor).getNextStartedActivity();
            // Built with the editor's own pick intent, so the selector sees whatever extras the
            // editor sent.
            Por_StickerSelectorListActivity selector = Robolectric.buildActivity(Por_StickerSelectorListActivity.class, pick).setup().get();
            GridView grid = selector.findViewById(R.id.gv);
            // Position 2 is expected to map to R.drawable.sticker4 in the returned "res" extra.
            grid.performItemClick(null, 2, 2);
            assertTrue(selector.isFinishing());
            assertEquals(R.drawable.sticker4, shadowOf(selector).getResultIntent().getIntExtra("res", 0));
            // Hands the selector's code and intent back to the editor as the answer to the pick
            // request.
            shadowOf(editor).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
            StickerLayout layer = editor.findViewById(R.id.sticker_layout);
            // The class name in the message shows which editor failed.
            assertEquals(editorClass.getSimpleName(), 1, layer.getChildCount());
        }
    }

    @Test
    public void selectorIgnoresIdThatIsNotPositive() {
        Por_StickerSelectorListActivity selector = Robolectric.buildActivity(Por_StickerSelectorListActivity.class).setup().get();
        // A detached ListView whose only item is Integer 0 makes getItemAtPosition(0) return 0,
        // the non-positive id the selector must ignore.
        ListView ids = new ListView(selector);
        ids.setAdapter(new ArrayAdapter<>(selector, 0, new Integer[]{0}));
        // Called directly rather than through a click, since no view is laid out. Position and id
        // are both 0.
        selector.onItemClick(ids, null, 0, 0);
        assertFalse(selector.isFinishing());
        assertNull(shadowOf(selector).getResultIntent());
    }
}
