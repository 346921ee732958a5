/*
 * Keeps one matrix from bitmap pixels to view coordinates and derives everything from it: the
 * drawn bitmap, the handle positions and the hit test. A touch picks a mode on ACTION_DOWN. Each
 * ACTION_MOVE then changes the matrix by the step since the previous event, measured about the
 * sticker's current centre. The parent must be a StickerLayout, which supplies the handle icons
 * and removes the view.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker: its bitmap drawn through a matrix, and while selected its handles, remove at the
 * top left corner, rotate at the top right and zoom at the bottom right. A drag on the sticker
 * moves it, a drag on the zoom handle scales it about its centre, a drag on the rotate handle
 * turns it about its centre, and a tap on the remove handle deletes it.
 */
public class StickerView extends View {
    /**
     * The mode is chosen on the first touch and kept until the finger lifts or the gesture is
     * cancelled.
     */
    private static final int NONE = 0, MOVE = 1, ZOOM = 2, ROTATE = 3;
    /**
     * In pixels; a touch this close to a corner counts as a hit on that corner's handle.
     */
    private static final float HANDLE_RADIUS = 24f;

    final Matrix matrix = new Matrix();
    Bitmap bitmap;
    /**
     * True from the start, so a new sticker shows its handles.
     */
    boolean showHandles = true;
    /**
     * Decoded on the first draw and reused after that.
     */
    private Bitmap zoomIcon, removeIcon, rotateIcon;
    /**
     * The previous touch point. Moves are applied as steps from it, unlike
     * TouchUtils.TouchListener, which measures from the first touch.
     */
    private final PointF last = new PointF();
    private int mode = NONE;

    public StickerView(Context context) {
        super(context);
    }

    void setBitmap(Bitmap bitmap, int layoutWidth, int layoutHeight) {
        this.bitmap = bitmap;
        // Drops any earlier transform and centres the bitmap unscaled: an 80 by 80 bitmap on a 400
        // by 300 layer is moved to (160, 110).
        matrix.setTranslate((layoutWidth - bitmap.getWidth()) / 2f, (layoutHeight - bitmap.getHeight()) / 2f);
    }

    void setShowHandles(boolean showHandles) {
        this.showHandles = showHandles;
        invalidate();
    }

    /** The sticker's corners as drawn: top left, top right, bottom right. */
    PointF corner(float x, float y) {
        // The arguments are fractions of the bitmap size, so (0, 0), (1, 0) and (1, 1) are its
        // corners and (0.5, 0.5) its middle. They are mapped through the matrix, so they follow
        // moves, turns and scaling.
        float[] point = {x * bitmap.getWidth(), y * bitmap.getHeight()};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    PointF centre() {
        return corner(0.5f, 0.5f);
    }

    private static boolean near(PointF handle, float x, float y) {
        return Math.hypot(handle.x - x, handle.y - y) <= HANDLE_RADIUS;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the test exact for a turned or scaled
        // sticker, where its bounding box would not be.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn before the handles so the handles lie on top.
        canvas.drawBitmap(bitmap, matrix, null);
        if (showHandles) {
            // The icon resource ids come from the parent, so drawing needs a StickerLayout as
            // parent.
            StickerLayout layout = (StickerLayout) getParent();
            removeIcon = drawHandle(canvas, removeIcon, layout.removeRes, corner(0, 0));
            rotateIcon = drawHandle(canvas, rotateIcon, layout.rotateRes, corner(1, 0));
            zoomIcon = drawHandle(canvas, zoomIcon, layout.zoomRes, corner(1, 1));
        }
    }

    private Bitmap drawHandle(Canvas canvas, Bitmap icon, int res, PointF at) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), res);
        }
        // Each icon is centred on its corner.
        canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight() / 2f, null);
        return icon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The remove handle is checked first, so where handles overlap on a small sticker,
                // remove wins, then zoom, then rotate, then the body.
                if (showHandles && near(corner(0, 0), x, y)) {
                    ((StickerLayout) getParent()).removeView(this);
                    // Returning true ends this touch once the view has been removed.
                    return true;
                }
                if (showHandles && near(corner(1, 1), x, y)) {
                    mode = ZOOM;
                } else if (showHandles && near(corner(1, 0), x, y)) {
                    mode = ROTATE;
                } else if (contains(x, y)) {
                    mode = MOVE;
                } else {
                    // Declining the down lets the layer pass the touch to the next sticker below,
                    // or on to the views under the layer.
                    return false;
                }
                // A touched sticker shows its handles again, which undoes getPreview for that
                // sticker.
                setShowHandles(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The centre is taken from the matrix before this step is applied.
                PointF centre = centre();
                if (mode == MOVE) {
                    matrix.postTranslate(x - last.x, y - last.y);
                } else if (mode == ZOOM) {
                    // Ratio of the distances from the centre now and at the last event: 50 pixels
                    // then 60 gives 1.2.
                    float scale = (float) (Math.hypot(x - centre.x, y - centre.y)
                            / Math.hypot(last.x - centre.x, last.y - centre.y));
                    matrix.postScale(scale, scale, centre.x, centre.y);
                } else if (mode == ROTATE) {
                    // Angle swept about the centre since the last event: going from 50 pixels
                    // right of it to 50 pixels below it gives 90 degrees, clockwise on screen
                    // since y grows downward.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x)
                            - Math.atan2(last.y - centre.y, last.x - centre.x));
                    matrix.postRotate(degrees, centre.x, centre.y);
                }
                invalidate();
                break;
            // Lift, cancel and any second-finger event end the mode; later moves change nothing
            // until a new down is accepted.
            default:
                mode = NONE;
                break;
        }
        // Updated after every handled event, so the first move is measured from the down point.
        last.set(x, y);
        return true;
    }
}
