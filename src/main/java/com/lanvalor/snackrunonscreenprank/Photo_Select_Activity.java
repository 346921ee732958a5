/*
 * Opening screen whose two buttons lead to the two frame grids.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Launcher: opens the portrait frame grid or the photo frame grid. */
public class Photo_Select_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select_activity);
    }

    public void onclick(View v) {
        // One click handler for both buttons: bportrait opens the portrait grid, and any other
        // view, such as bframes, opens Select_Frame_Activity.
        startActivity(new Intent(this, v.getId() == R.id.bportrait
                ? PortaintGridView_Frame__Activity.class : Select_Frame_Activity.class));
    }
}
