/*
 * Captures WallpaperManager.setBitmap calls when this shadow is applied, so tests can inspect the
 * wallpaper that was set.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the wallpaper service: Robolectric 4.18.1's own shadow of WallpaperManager needs a
 * class that SDK 35 lacks. It keeps the bitmap last set.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    /**
     * Static, so it outlives a single test and keeps the value from the last call anywhere in the
     * run.
     */
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        // Nonzero, since setBitmap reports failure as 0 and success as a wallpaper id.
        return 1;
    }
}
