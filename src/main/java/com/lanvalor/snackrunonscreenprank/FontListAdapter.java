/*
 * Gives the font grid one TextView per asset path, each showing the same sample word in that font
 * so the fonts can be compared side by side. The array is used as given, index for index. That
 * lets getItem and getItemId map a cell back to its font path.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Font grid cells: a sample text in each font of the given asset paths. */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public String getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is cast straight to TextView, which holds because this adapter only ever
        // returns TextViews.
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setGravity(Gravity.CENTER);
        // With no unit given, the size is in scaled pixels; the padding that follows is in raw
        // pixels.
        sample.setTextSize(24);
        sample.setPadding(8, 16, 8, 16);
        sample.setText("Abc");
        // The font file is loaded again on every bind, recycled cells included; a path with no
        // matching asset makes createFromAsset throw.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return sample;
    }
}
