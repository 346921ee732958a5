/*
 * Robolectric tests of Por_Add_Text_Final_Activity's buttons: saving to the external folder named
 * in AppData, sharing the saved file, save and share that fail, setting the wallpaper, and adding
 * a text sticker through AddTextActivity. Each test starts a new final screen over a small preview
 * bitmap.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sticker.StickerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {
    private Por_Add_Text_Final_Activity screen;

    @Before
    public void setUp() {
        // Set before the screen is built, since the final screen shows AppData.previewBitmap.
        AppData.previewBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        screen = Robolectric.buildActivity(Por_Add_Text_Final_Activity.class).setup().get();
    }

    @Test
    public void twoSavesGiveTwoFiles() throws Exception {
        screen.findViewById(R.id.ivsave).performClick();
        // A short pause keeps the two saves apart in time; the test then needs two separate,
        // non-empty files in the folder.
        Thread.sleep(5);
        screen.findViewById(R.id.ivsave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppData.folderName).listFiles();
        assertEquals(2, saved.length);
        assertTrue(saved[0].length() > 0 && saved[1].length() > 0);
    }

    @Test
    public void shareAfterSaveSendsFileThatExists() {
        screen.findViewById(R.id.ivsave).performClick();
        // Share follows save at once and must send the file just written.
        screen.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a file URI that points to a non-empty file.
        assertEquals("file", image.getScheme());
        assertTrue(new File(image.getPath()).length() > 0);
    }

    @Test
    public void saveAndShareThatCannotWriteSaySoAndSendNothing() throws Exception {
        // A plain file that takes the folder's name stops the folder from being made, so both save
        // and share must fail.
        new File(Environment.getExternalStorageDirectory(), AppData.folderName).createNewFile();
        screen.findViewById(R.id.ivsave).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ivshare).performClick();
        assertEquals("Share Failed", ShadowToast.getTextOfLatestToast());
        // Neither the failed save nor the failed share may send a broadcast or start an activity.
        assertTrue(shadowOf(screen.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsSetWithCapture() {
        screen.findViewById(R.id.ivwallpaper).performClick();
        assertNotNull(ShadowWallpaper.wallpaper);
        // The wallpaper must be the capture of the rlsave123 view, checked by its width.
        assertEquals(screen.findViewById(R.id.rlsave123).getWidth(), ShadowWallpaper.wallpaper.getWidth());
    }

    @Test
    public void addTextPutsTextStickerOnLayer() {
        screen.findViewById(R.id.ivtext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The add-text screen is built from the exact intent the final screen started.
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, next).setup().get();
        ((EditText) addText.findViewById(R.id.edit3)).setText("Hello");
        // Runs the main-looper work posted while the text was set, so the preview is up to date
        // before done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        addText.findViewById(R.id.done3).performClick();
        assertTrue(addText.isFinishing());
        // The text sticker must land on the layer of the final screen, which is still open,
        // reached through the static addStickerBitmap.
        assertEquals(1, ((StickerLayout) screen.findViewById(R.id.sticker_layout)).getChildCount());
    }
}
