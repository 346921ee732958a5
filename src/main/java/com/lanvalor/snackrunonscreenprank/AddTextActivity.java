/*
 * Lets the user type a text and previews it live in a TextView set in the shared font and colour.
 * On done it captures that TextView's drawing and gives it to the final screen's sticker layer,
 * then closes. The font comes from AppData and the colour from Edit_App_Activity, both static, so
 * both are read as they stand when this screen opens. Cancel closes the screen with no change.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Adds a text to the final screen: the text typed is shown in the font and colour last chosen in
 * Edit_App_Activity's add-text dialog, and done hands it on as a sticker bitmap.
 */
public class AddTextActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addtext);
        final TextView previewText = findViewById(R.id.text3);
        EditText textInput = findViewById(R.id.edit3);
        // The layout's colour and font pickers stay hidden, because this screen only applies
        // choices already made.
        findViewById(R.id.color3).setVisibility(View.GONE);
        findViewById(R.id.text_grid3).setVisibility(View.GONE);
        previewText.setTypeface(AppData.selectedTypeface);
        // A colour of 0 means none was chosen, so the layout's own text colour stays.
        if (Edit_App_Activity.selectedTextColor != 0) {
            previewText.setTextColor(Edit_App_Activity.selectedTextColor);
        }
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview follows every edit, so what it shows when done is tapped is what
                // becomes the sticker.
                previewText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.done3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setDrawingCacheEnabled(true);
                Bitmap text = previewText.getDrawingCache();
                // The cache can be null; then no sticker is added, but the screen still closes.
                if (text != null) {
                    Por_Add_Text_Final_Activity.addStickerBitmap(Bitmap.createBitmap(text));
                }
                finish();
            }
        });
        findViewById(R.id.cancel3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
