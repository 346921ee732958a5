/*
 * Drives Edit_App_Activity under Robolectric through picking and cropping a photo, adding a text
 * sticker, saving, and failing to save. Each test gets a fresh activity from setUp, clicks views
 * by id, and plays results back through the shadow, so onActivityResult runs as it would after a
 * real startActivityForResult. The crop step really runs the stub CropImage screen and hands its
 * result intent back to the editor. Assertions check static state in AppData and Edit_App_Activity
 * as well as views, and the save tests read files under external storage.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import sticker.StickerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondEditorTest {
    /**
     * Kept so a test can drive the rest of the lifecycle; doneSavesUnderFolderAndOpensFinalScreen
     * destroys the editor through it.
     */
    private ActivityController<Edit_App_Activity> controller;
    private Edit_App_Activity editor;
    /**
     * The sanboview container, where the tests expect the photo canvas views to be added.
     */
    private ViewGroup photoArea;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so every view is inflated and clickable before a
        // test begins.
        controller = Robolectric.buildActivity(Edit_App_Activity.class).setup();
        editor = controller.get();
        photoArea = editor.findViewById(R.id.sanboview);
    }

    @Test
    public void galleryPickIsCroppedAndShown() {
        editor.findViewById(R.id.bgallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 64x48 PNG, so the editor gets decodable bytes when it opens the picked uri.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        // The shadow content resolver serves these bytes for this uri, standing in for the media
        // store.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult matches the pick intent to the request code it was started with, so
        // onActivityResult sees the gallery request.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // Building the stub crop screen runs its whole crop in onCreate. RESULT_OK then shows the
        // editor put a decodable file path under "image-path".
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The stub's result intent carries "image-path" back, and the editor is expected to load
        // that file and add a canvas on top.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        assertNotNull(AppData.selectedBitmap);
        assertTrue(photoArea.getChildAt(photoArea.getChildCount() - 1) instanceof PhotoCanvasView);
    }

    @Test
    public void cropResultWithoutPathChangesNothing() {
        Bitmap before = AppData.selectedBitmap;
        View first = photoArea.getChildAt(0);
        // Request code 3 with an intent carrying neither data nor extras: the bitmap, the single
        // child and its identity must all stay as they were.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent());
        assertSame(before, AppData.selectedBitmap);
        assertEquals(1, photoArea.getChildCount());
        assertSame(first, photoArea.getChildAt(0));
    }

    @Test
    public void addTextWithFontAndColourGivesSticker() {
        editor.findViewById(R.id.ivtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit3)).setText("Hi");
        GridView fonts = dialog.findViewById(R.id.text_grid3);
        // Picks the row at position 1. The test checks only that some typeface was stored, not
        // which one.
        fonts.performItemClick(null, 1, 1);
        assertNotNull(AppData.selectedTypeface);
        dialog.findViewById(R.id.color3).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In the stub picker, row 0 is the initial colour and later rows are fully saturated hues,
        // so row 3 can never be opaque black.
        shadowOf(picker).clickOnItem(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted to the main thread by the dialog clicks before the preview colour
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView preview = dialog.findViewById(R.id.text3);
        assertEquals(Edit_App_Activity.selectedTextColor, preview.getCurrentTextColor());
        assertTrue(preview.getCurrentTextColor() != 0xFF000000);
        // Done should place exactly one sticker on the editor's sticker layer.
        dialog.findViewById(R.id.done3).performClick();
        assertEquals(1, ((StickerLayout) editor.findViewById(R.id.sticker_layout)).getChildCount());
    }

    @Test
    public void doneSavesUnderFolderAndOpensFinalScreen() {
        editor.findViewById(R.id.bDone).performClick();
        // listFiles returns null if the folder was never made, so a missing folder fails here with
        // an exception rather than an assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppData.folderName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Por_Add_Text_Final_Activity.class.getName(), next.getComponent().getClassName());
        // Exactly one activity may be started by Done, not one per tap or a duplicate.
        assertNull(shadowOf(editor).getNextStartedActivity());
        controller.pause().stop().destroy();
        // Tearing down the editor must leave AppData.previewBitmap unrecycled.
        assertFalse(AppData.previewBitmap.isRecycled());
    }

    @Test
    public void failedWritesAndPicksAreReported() throws Exception {
        // A plain file at the folder's path blocks making the folder there, so the save has to
        // fail.
        new File(Environment.getExternalStorageDirectory(), AppData.folderName).createNewFile();
        editor.findViewById(R.id.bDone).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        // After the failed save, no broadcast may have been sent.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());

        // Request code 1 with a file uri whose path does not exist must end in the load-failure
        // toast, not a crash.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        assertEquals("Unable to load the photo", ShadowToast.getTextOfLatestToast());
    }
}
