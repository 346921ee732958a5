/*
 * Holds a stack of StickerView children plus the three handle icon resource ids they draw with.
 * Each new sticker is centred on the layer's current size and added last, so it lies above older
 * ones and gets touches first. getPreview turns the handles off before the layer is captured.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sticker layer over a picture. Each sticker is a StickerView with remove, rotate and zoom
 * handles at three of its corners; touches that hit no sticker pass on to the views below.
 */
public class StickerLayout extends FrameLayout {
    /**
     * Each StickerView reads these when it first draws its handles, so they must be set before a
     * sticker is shown.
     */
    int zoomRes, removeRes, rotateRes;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    public void setRotateRes(int rotateRes) {
        this.rotateRes = rotateRes;
    }

    /** Adds the drawable as a sticker in the middle of the layer. */
    public void addSticker(int drawable) {
        addSticker(BitmapFactory.decodeResource(getResources(), drawable));
    }

    /** Adds the bitmap as a sticker in the middle of the layer, showing its handles. */
    public void addSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(getContext());
        // Centring uses the layer's current size, so the layer must be laid out first. A 100 by 60
        // bitmap on a 400 by 300 layer starts at (150, 120); on a layer of 0 by 0 it would start
        // at (-50, -30).
        sticker.setBitmap(bitmap, getWidth(), getHeight());
        // Each sticker view fills the layer, so its matrix works in layer coordinates.
        addView(sticker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hides every sticker's handles, so that a capture that follows shows the stickers alone. */
    public void getPreview() {
        // Every child is cast to StickerView, so only stickers may be added; a sticker's handles
        // come back only when it is touched again.
        for (int i = 0; i < getChildCount(); i++) {
            ((StickerView) getChildAt(i)).setShowHandles(false);
        }
    }
}
