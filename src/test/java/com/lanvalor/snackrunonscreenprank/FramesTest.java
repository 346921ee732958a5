/*
 * Robolectric tests of navigation from the launcher through each frame grid to its editor, with
 * the tapped frame carried by AppData.frameIndex. They also cover the grid's options menu for
 * sharing, rating and going home.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    /** Clicks the launcher button, then frame cell 3 of the grid it opens, and starts the editor. */
    private Activity editorFromLauncher(int button, Class<?> grid, Class<?> editor) {
        Photo_Select_Activity launcher = Robolectric.buildActivity(Photo_Select_Activity.class).setup().get();
        launcher.findViewById(button).performClick();
        Intent gridIntent = shadowOf(launcher).getNextStartedActivity();
        // Each step checks the class named by the started intent before building that screen from
        // it.
        assertEquals(grid.getName(), gridIntent.getComponent().getClassName());
        Activity gridScreen = Robolectric.buildActivity(grid.asSubclass(Activity.class), gridIntent).setup().get();
        RecyclerView cells = gridScreen.findViewById(R.id.recycler_view);
        // setup() has laid out the RecyclerView, so the holder for position 3 exists.
        cells.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent editorIntent = shadowOf(gridScreen).getNextStartedActivity();
        assertEquals(editor.getName(), editorIntent.getComponent().getClassName());
        return Robolectric.buildActivity(editor.asSubclass(Activity.class), editorIntent).setup().get();
    }

    private static int frameShown(Activity editor) {
        // Reads which drawable resource the editor's frame ImageView was created from.
        return shadowOf(((ImageView) editor.findViewById(R.id.imgupimg11)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void portraitGridOpensPortraitEditorWithTappedFrame() {
        Activity editor = editorFromLauncher(R.id.bportrait, PortaintGridView_Frame__Activity.class, Edit_Portait_Activity.class);
        // Cell 3 is AppData.frames[3], the fourth frame.
        assertEquals(R.drawable.single_frame_4, frameShown(editor));
    }

    @Test
    public void secondGridOpensSecondEditorWithTappedFrame() {
        Activity editor = editorFromLauncher(R.id.bframes, Select_Frame_Activity.class, Edit_App_Activity.class);
        assertEquals(R.drawable.single_frame_4, frameShown(editor));
    }

    @Test
    public void menuSharesAppAndToastsWhenNoAppOpensLink() {
        PortaintGridView_Frame__Activity grid = Robolectric.buildActivity(PortaintGridView_Frame__Activity.class).setup().get();
        shadowOf(grid).clickMenuItem(R.id.shareapp);
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // appName ends in a space, so the text is the name, a space, then the store link.
        assertEquals(AppData.appName + AppData.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, a startActivity with no matching activity throws; the rate-us item must
        // catch this and report it with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(grid).clickMenuItem(R.id.rateus);
        // The toast text begins with a space and is matched exactly.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        shadowOf(grid).clickMenuItem(android.R.id.home);
        // Home opens the launcher and closes the grid.
        assertEquals(Photo_Select_Activity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }
}
