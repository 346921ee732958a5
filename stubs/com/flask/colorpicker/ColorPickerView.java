/*
 * Stand-in for the colour picker's view: only its wheel types are used, and the stand-in dialog
 * shows every type as a list.
 */
package com.flask.colorpicker;

/**
 * A plain holder for the enum here, unlike the library's class, which is a View.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
