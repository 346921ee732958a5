/*
 * Stand-in for the simple-crop-image library's crop screen, which no registry serves. It crops the
 * picture at "image-path" to the middle part of aspect "aspectX":"aspectY" (0 and 0 keep the whole
 * picture), writes it back to that path and returns RESULT_OK with "image-path".
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops at once with no screen for the user, unlike the library's activity, where the user moves a
 * crop box before saving.
 */
public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = picture.getWidth(), height = picture.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // For example, a 64 by 48 picture with aspect 1:1 gives min(64, 48) = 48, then min(48,
            // 48) = 48, so a centred 48 by 48 square starting at x = 8.
            width = Math.min(width, height * aspectX / aspectY);
            height = Math.min(height, width * aspectY / aspectX);
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
