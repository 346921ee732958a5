/*
 * Holds the drawable resource id that FrameAdapter shows in one grid cell.
 */
package com.lanvalor.snackrunonscreenprank;

/** One cell of a frame grid: the frame's drawable. */
public class FrameItem {
    final int drawable;

    public FrameItem(int drawable) {
        this.drawable = drawable;
    }
}
