package com.lanvalor.snackrunonscreenprank;

/** The frame grid of Edit_App_Activity: a tapped frame opens that editor (see FrameAdapter). */
public class Select_Frame_Activity extends PortaintGridView_Frame__Activity {
}
