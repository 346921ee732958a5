/* Stand-in for the colour picker's positive-button listener: it gets the colour selected. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] colors);
}
