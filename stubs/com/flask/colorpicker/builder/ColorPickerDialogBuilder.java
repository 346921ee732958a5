/*
 * Stand-in for a colour picker dialog builder that no registry serves. build() makes a dialog that
 * offers density() colours, the first being initialColor() and the others spread round the hue
 * circle; tapping one tells the changed and selected listeners, the positive button hands the
 * colour to its ColorPickerClickListener, the negative one runs its listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private int color = Color.WHITE;
    private int count = 12;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private String positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The starting colour. */
    public void initialColor(int color) {
        // Returns nothing here, unlike the library's builder, whose setters return the builder for
        // chaining. The same holds for the other setters in this class.
        this.color = color;
    }

    /** The wheel type; the stand-in offers its colours as a list whatever the type. */
    public void wheelType(ColorPickerView.WHEEL_TYPE type) {
    }

    /** How many colours are offered. */
    public void density(int count) {
        this.count = Math.max(count, 2);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
    }

    public void setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /** The hex text field for the colour; the stand-in has none. */
    public void showColorEdit(boolean show) {
    }

    /** The colour of the hex text field's text; the stand-in has none. */
    public void setColorEditTextColor(int color) {
    }

    /**
     * The library's build shows a colour wheel. This one lists fixed swatches as single-choice
     * rows, and the positive button's colour array holds only the chosen colour.
     */
    public AlertDialog build() {
        final int[] colors = new int[count];
        CharSequence[] names = new CharSequence[count];
        for (int k = 0; k < count; k++) {
            colors[k] = k == 0 ? color : Color.HSVToColor(new float[]{360f * (k - 1) / (count - 1), 1f, 1f});
            SpannableString name = new SpannableString("\u25CF " + String.format("#%06X", colors[k] & 0xFFFFFF));
            name.setSpan(new ForegroundColorSpan(colors[k] | 0xFF000000), 0, 1, 0);
            names[k] = name;
        }
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, 0, (dialog, which) -> {
                    color = colors[which];
                    if (changedListener != null) changedListener.onColorChanged(color);
                    if (selectedListener != null) selectedListener.onColorSelected(color);
                })
                .setPositiveButton(positiveText,
                        (dialog, which) -> positiveListener.onClick(dialog, color, new Integer[]{color}))
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
