/*
 * Exercises StickerLayout touch handling on a 400 by 400 layer with one 100 by 100 sticker.
 * Single-move drags pull the bottom-right corner to scale, the top-right corner to turn, and the
 * top-left corner to remove it. getPreview hides the handles and a tap brings them back. Corners
 * and centre are read back from StickerView in layer coordinates, and the steps rely on running in
 * order, each starting where the last left the sticker.
 */
package sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {

    /**
     * A full gesture from one down, one move and one up, all at the same time stamp. The handlers
     * see only the start and end points.
     */
    private static void drag(StickerLayout layer, PointF from, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Measures and lays out at exactly 400 by 400. A sticker added after a layout needs this again
     * before its geometry can be read.
     */
    private static void layOut(StickerLayout layer) {
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        layer.measure(size, size);
        layer.layout(0, 0, 400, 400);
    }

    /**
     * Length of the edge from corner (0,0) to (1,0). Measuring between corners keeps it correct
     * after rotation, where a width on one axis would not be.
     */
    private static double side(StickerView sticker) {
        return Math.hypot(sticker.corner(1, 0).x - sticker.corner(0, 0).x, sticker.corner(1, 0).y - sticker.corner(0, 0).y);
    }

    @Test
    public void handlesScaleTurnAndRemoveStickerAndPreviewHidesThem() {
        StickerLayout layer = new StickerLayout(Robolectric.buildActivity(Activity.class).setup().get(), null);
        layOut(layer);
        layer.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The second layout places the new child, so its centre reads (200, 200), the layer's
        // middle.
        layOut(layer);
        StickerView sticker = (StickerView) layer.getChildAt(0);
        PointF centre = sticker.centre();
        assertEquals(200f, centre.x, 0.01f);
        assertEquals(200f, centre.y, 0.01f);

        PointF zoom = sticker.corner(1, 1);
        // The target is the corner reflected away from the centre, so its distance from the centre
        // doubles. For example, (250, 250) goes to (300, 300), and the side goes from 100 to 200.
        drag(layer, zoom, 2 * zoom.x - centre.x, 2 * zoom.y - centre.y);
        assertEquals(200, side(sticker), 0.5);

        PointF rotate = sticker.corner(1, 0);
        // Turns the corner's offset (dx, dy) by a quarter turn to (-dy, dx) about the centre. For
        // example, (300, 100) has offset (100, -100) and goes to (300, 300), so the angle moves
        // from -45 to +45 degrees while the distance, and so the side of 200, stays the same.
        drag(layer, rotate, centre.x - (rotate.y - centre.y), centre.y + (rotate.x - centre.x));
        PointF turned = sticker.corner(1, 0);
        assertEquals(Math.atan2(rotate.y - centre.y, rotate.x - centre.x) + Math.PI / 2,
                Math.atan2(turned.y - centre.y, turned.x - centre.x), 0.01);
        assertEquals(200, side(sticker), 0.5);

        layer.getPreview();
        assertFalse(sticker.showHandles);
        // The drag ends at the original centre, which rotation and scaling left unchanged, so this
        // acts as a tap on the sticker body.
        drag(layer, sticker.centre(), centre.x, centre.y);
        assertTrue(sticker.showHandles);

        // A touch that starts on corner (0,0) is expected to delete the sticker wherever the drag
        // ends.
        drag(layer, sticker.corner(0, 0), 0, 0);
        assertEquals(0, layer.getChildCount());
    }
}
