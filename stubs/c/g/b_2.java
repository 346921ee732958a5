/*
 * Stand-in for a colour picker dialog builder that no registry serves. b() builds a dialog that
 * offers c() colours, the first being g()'s starting colour and the others spread round the hue
 * circle; tapping one tells the changed and selected listeners, the positive button hands the
 * colour to its a_2, the negative one runs its listener.
 */
package c.g;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class b_2 {
    private final Context context;
    private int color = Color.WHITE;
    private int count = 12;
    private c.d_2 changedListener;
    private c.e_2 selectedListener;
    private String positiveText, negativeText;
    private a_2 positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 p(Context context) {
        return new b_2(context);
    }

    /** The starting colour. */
    public void g(int color) {
        this.color = color;
    }

    /** The wheel type; the stand-in offers its colours as a list whatever the type. */
    public void o(c.c_2.c_3 type) {
    }

    /** How many colours are offered. */
    public void c(int count) {
        this.count = Math.max(count, 2);
    }

    public void k(c.d_2 listener) {
        changedListener = listener;
    }

    public void l(c.e_2 listener) {
        selectedListener = listener;
    }

    public void m(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void j(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /** The alpha slider; the stand-in has none. */
    public void n(boolean show) {
    }

    /** The colour of the hex text field; the stand-in has none. */
    public void i(int color) {
    }

    public AlertDialog b() {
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
                    if (changedListener != null) changedListener.a(color);
                    if (selectedListener != null) selectedListener.a(color);
                })
                .setPositiveButton(positiveText, (dialog, which) -> positiveListener.a(dialog, color, new Integer[]{color}))
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
