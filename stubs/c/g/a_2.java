/* Stand-in for the colour picker's positive-button listener: it gets the colour selected. */
package c.g;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] colors);
}
