/*
 * Maps a position in the effects list to a newly built GPUImage filter, with one switch case per
 * cell and the numbers passed straight to each filter's constructor. Every call makes a new
 * instance, so callers never share filter state. The positions must follow the cell order of the
 * effects list, or a tap applies the wrong effect.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.*;

/** The GPUImage filter behind each position of Edit_Portait_Activity's effects list. */
public class FilterProvider {

    public static GPUImageFilter getFilter(Context context, int position) {
        // Positions 1 to 20 each give a different filter class; PortraitEditorTest checks this
        // over positions 0 to 20.
        switch (position) {
            case 1: // Tropic
                return new GPUImageVibranceFilter(1.2f);
            case 2: // Valencia
                return new GPUImageSepiaToneFilter(0.4f);
            case 3: // Nashville
                return new GPUImageWhiteBalanceFilter(6500f, 0.3f);
            case 4: // B&W
                return new GPUImageGrayscaleFilter();
            case 5: // Lomo
                return new GPUImageVignetteFilter();
            case 6: // Autumn
                return new GPUImageMonochromeFilter(0.6f, new float[]{0.9f, 0.5f, 0.2f, 1f});
            case 7: // Fresh
                return new GPUImageSaturationFilter(1.4f);
            case 8: // Elegance
                return new GPUImageContrastFilter(1.3f);
            case 9: // Mellow
                return new GPUImageHazeFilter(0.2f, 0f);
            case 10: // Time
                return new GPUImageGammaFilter(1.4f);
            case 11: // Earlybird
                return new GPUImageHighlightShadowFilter(0.3f, 0.8f);
            case 12: // Dark
                return new GPUImageBrightnessFilter(-0.25f);
            case 13: // Retro
                return new GPUImagePosterizeFilter(8);
            case 14: // Twilight
                return new GPUImageFalseColorFilter(0.15f, 0.1f, 0.35f, 1f, 0.75f, 0.6f);
            case 15: // Inkwell
                return new GPUImageLuminanceFilter();
            case 16: // Rise
                return new GPUImageExposureFilter(0.3f);
            case 17: // Myth
                return new GPUImageHueFilter(60f);
            case 18: // Soft
                return new GPUImageGaussianBlurFilter(1f);
            case 19: // Sweet
                return new GPUImageRGBFilter(1.1f, 0.9f, 1.05f);
            case 20: // Forest
                // The first argument is the filter's intensity and the array is a 4 by 4 colour
                // matrix of 16 values.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        0.8f, 0f, 0f, 0f, 0f, 1.2f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 1f});
            // Position 0 has no case of its own and lands here, as does any position below 0 or
            // above 20; the base GPUImageFilter passes the picture through unchanged.
            default: // Original
                return new GPUImageFilter();
        }
    }
}
