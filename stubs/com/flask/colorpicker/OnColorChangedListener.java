/* Stand-in for the colour picker's listener that hears of each colour tapped. */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
