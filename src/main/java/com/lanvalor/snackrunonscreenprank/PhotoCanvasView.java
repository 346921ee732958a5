/*
 * Custom view that scales a bitmap into its own bounds on every draw, working out the matrix again
 * from the current size so it follows layout changes.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** Draws the photo fitted to the view's size, centred. */
public class PhotoCanvasView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    public PhotoCanvasView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap the view stays blank.
        if (bitmap == null) {
            return;
        }
        // CENTER keeps the aspect ratio: a 40 by 30 bitmap in a 200 by 200 view scales by min(5,
        // 6.67) = 5 to 200 by 150 and sits 25 pixels down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
