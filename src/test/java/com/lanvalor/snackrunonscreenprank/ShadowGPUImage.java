/*
 * Replaces two GPUImage methods when Robolectric runs with this shadow, so filter code works
 * without an OpenGL context.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the GPU, a device that Robolectric's host lacks: the device reports OpenGL ES 2.0,
 * and a render hands back an unfiltered copy of the picture.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        // Always true, so callers take their OpenGL ES 2.0 path rather than a fallback.
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // A mutable copy, so the caller can draw on or recycle the result without touching the
        // input.
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
