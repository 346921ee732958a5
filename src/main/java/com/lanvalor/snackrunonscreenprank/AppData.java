/*
 * Holds static state for the whole process that the screens use to pass pictures and choices to
 * each other. A grid writes frameIndex, the editors read photoBitmap and the chosen frame, and the
 * final screen shows previewBitmap. None of it is stored in an activity's state, so the values
 * last only as long as the process.
 */
package com.lanvalor.snackrunonscreenprank;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Values shared between the screens: the pictures handed from one screen to the next, the chosen
 * frame and font, and the names and links used for saving and sharing.
 */
public class AppData {
    public static String appName = "Photo Frame Editor ";
    public static String appUrl = "market://details?id=com.lanvalor.snackrunonscreenprank";
    public static String moreAppsUrl = "market://search?q=com.lanvalor";
    /**
     * Built once when the class loads, so a later change to appName does not reach shareMessage.
     */
    public static String shareMessage = "Frame your photos with " + appName;
    /** Folder under external storage that saved pictures go to. */
    public static String folderName = "PhotoFrameEditor";
    /** File-name prefixes of the pictures that the editors save. */
    public static String filePrefix = "Frame_";
    public static String imagePath = "Photo_";

    /** Font files under assets, in the order the font grid shows them. */
    public static String[] fontNames = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSansMono.ttf"};
    public static Typeface typeface;
    /**
     * Read by AddTextActivity as the preview's font.
     */
    public static Typeface selectedTypeface;

    /** Frame drawables in the frame grid's order; frameIndex is the one last tapped. */
    public static int[] frames = {R.drawable.single_frame_1, R.drawable.single_frame_2,
            R.drawable.single_frame_3, R.drawable.single_frame_4, R.drawable.single_frame_5,
            R.drawable.single_frame_6, R.drawable.single_frame_7, R.drawable.single_frame_8,
            R.drawable.single_frame_9, R.drawable.single_frame_10};
    /**
     * Starts at 0, which is the first frame, until a grid cell is tapped; FrameAdapter stores the
     * tapped cell's adapter position here.
     */
    public static int frameIndex;

    /**
     * The photo under the frame; the tests set it before they start Edit_Portait_Activity.
     */
    public static Bitmap photoBitmap;
    public static Bitmap selectedBitmap;
    public static Bitmap savedBitmap;
    /**
     * Shown as is by Por_Add_Text_Final_Activity, which PortraitEditorTest checks by identity.
     */
    public static Bitmap previewBitmap;
}
