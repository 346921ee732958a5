/* Stand-in for the colour picker's listener that hears of the colour selected. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
