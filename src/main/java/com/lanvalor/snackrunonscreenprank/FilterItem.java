/*
 * Immutable pair of a drawable resource id and a label, which FilterAdapter binds into one effects
 * cell.
 */
package com.lanvalor.snackrunonscreenprank;

/** One cell of the effects list: a thumbnail and the filter's name. */
public class FilterItem {
    final int drawable;
    final String name;

    public FilterItem(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
