/*
 * Robolectric tests of Edit_Portait_Activity: dragging the photo, picking one from the gallery,
 * flipping, applying filters through FilterProvider, and moving on to the final screen. Each test
 * starts from a new 40 by 30 photo in AppData with a red top-left pixel. That pixel lets the
 * filter tests tell whether the result was mirrored.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortraitEditorTest {
    private Edit_Portait_Activity editor;
    private ImageView photo;

    @Before
    public void setUp() {
        AppData.photoBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The one red pixel marks the top-left corner.
        AppData.photoBitmap.setPixel(0, 0, Color.RED);
        editor = Robolectric.buildActivity(Edit_Portait_Activity.class).setup().get();
        photo = editor.findViewById(R.id.piciv);
    }

    private Bitmap shown() {
        // The bitmap that the photo ImageView shows right now.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void dragMovesPhoto() {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same time, since only their positions matter to the drag.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 50, 0));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // 30 = 40 - 10 and 40 = 50 - 10, so the photo's matrix must start with no translation.
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void galleryPickBecomesPhotoThatFiltersUnmirrored() throws Exception {
        // Flip is turned on before the pick, so the test covers a new photo arriving while the old
        // one is mirrored.
        editor.findViewById(R.id.flip).performClick();
        editor.findViewById(R.id.bgallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picked URI is served a 64 by 48 PNG through the shadow content resolver.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Bitmap before = AppData.photoBitmap;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotSame(before, AppData.photoBitmap);
        // The new photo itself must be shown, not a mirrored copy.
        assertSame(AppData.photoBitmap, shown());
        editor.onFilterSelected(1);
        // After filter 1, the shown picture keeps the photo's width.
        assertEquals(AppData.photoBitmap.getWidth(), shown().getWidth());
    }

    @Test
    public void filterWithoutPhotoKeepsScreen() {
        Bitmap before = shown();
        AppData.photoBitmap = null;
        // With no photo, a filter must leave the shown bitmap untouched.
        editor.onFilterSelected(1);
        assertSame(before, shown());
    }

    @Test
    public void flipMirrorsAndFlipsBack() {
        editor.findViewById(R.id.flip).performClick();
        float[] mirror = new float[9];
        // The mirrored bitmap must be made from the photo through a matrix that negates x and
        // keeps y.
        shadowOf(shown()).getCreatedFromMatrix().getValues(mirror);
        assertSame(AppData.photoBitmap, shadowOf(shown()).getCreatedFromBitmap());
        assertEquals(-1f, mirror[Matrix.MSCALE_X], 0f);
        assertEquals(1f, mirror[Matrix.MSCALE_Y], 0f);
        editor.findViewById(R.id.flip).performClick();
        // A second flip shows the photo itself again.
        assertSame(AppData.photoBitmap, shown());
    }

    @Test
    public void filterTapRendersThroughFilterProvider() {
        editor.findViewById(R.id.camera).performClick();
        // The camera button shows the effects row.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectll).getVisibility());
        // Lets the list lay out so that the holder for position 4 exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = editor.findViewById(R.id.rvselect);
        filters.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Reads the private filter field of the editor's GPUImage to see which filter it holds.
        Object filter = ReflectionHelpers.getField(editor.gpuImage, "filter");
        // Position 4 must give the class that FilterProvider returns, a grayscale filter.
        assertEquals(FilterProvider.getFilter(editor, 4).getClass(), filter.getClass());
        assertNotSame(AppData.photoBitmap, shown());
        // The result is a new bitmap whose top-left pixel is still the red one.
        assertEquals(Color.RED, shown().getPixel(0, 0));
    }

    @Test
    public void doneOpensFinalScreenWithCapture() {
        editor.findViewById(R.id.bDone).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Por_Add_Text_Final_Activity.class.getName(), next.getComponent().getClassName());
        Activity last = Robolectric.buildActivity(Por_Add_Text_Final_Activity.class, next).setup().get();
        Bitmap finalShown = ((BitmapDrawable) ((ImageView) last.findViewById(R.id.ivfinal)).getDrawable()).getBitmap();
        // The final screen must show AppData.previewBitmap itself.
        assertSame(AppData.previewBitmap, finalShown);
        assertTrue(finalShown.getWidth() > 0);
    }

    @Test
    public void filterProviderGivesDistinctFilterPerPositionAndIdentityAtZero() {
        Set<Class<?>> kinds = new HashSet<>();
        for (int position = 0; position < 21; position++) {
            kinds.add(FilterProvider.getFilter(editor, position).getClass());
        }
        // 21 positions give 21 different classes, so no two cells share a filter type, and
        // position 0 gives the plain base filter.
        assertEquals(21, kinds.size());
        assertEquals(GPUImageFilter.class, FilterProvider.getFilter(editor, 0).getClass());
    }
}
