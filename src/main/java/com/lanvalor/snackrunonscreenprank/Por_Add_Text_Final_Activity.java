/*
 * Shows the bitmap held in AppData.previewBitmap inside a layout that also carries a
 * StickerLayout, and turns what saveLayout draws into a PNG file, a share chooser or the device
 * wallpaper. The StickerLayout sits in a static field that onCreate assigns, so addStickerBitmap
 * works only after this activity has been created; before that the field is null. finalclick
 * dispatches by view id, and each export branch first calls stickerLayout.getPreview() and then
 * reads saveLayout's drawing cache. Back and Up both leave for a new Edit_Portait_Activity, and
 * the menu offers app sharing, more apps and rating.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sticker.StickerLayout;

public class Por_Add_Text_Final_Activity extends AppCompatActivity {
    private AdView adView;
    /**
     * Static so other code can reach the sticker surface through addStickerBitmap without a
     * reference to this activity; it holds the view from whichever instance ran onCreate last.
     */
    public static StickerLayout stickerLayout;
    ImageView finalImage;
    RelativeLayout saveLayout;

    /**
     * Forwards straight to the static field, so onCreate must have run first; called earlier,
     * stickerLayout is null and the call throws NullPointerException.
     */
    public static void addStickerBitmap(Bitmap bitmap) {
        stickerLayout.addSticker(bitmap);
    }

    /**
     * Only the save branch is wrapped in try, so an exception there is logged instead of
     * propagating; ids not listed reach default and do nothing.
     */
    public void finalclick(View v) {
        switch (v.getId()) {
            case R.id.ivsave:
                try {
                    // getPreview() is called before the capture in all three export branches, in
                    // the same order; a new export branch should keep that order.
                    stickerLayout.getPreview();
                    saveImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ivshare:
                stickerLayout.getPreview();
                shareImage();
                break;

            case R.id.ivwallpaper:
                stickerLayout.getPreview();
                setAsWallpaper();
                break;


            case R.id.ivtext:
                // Opens AddTextActivity on top without finishing this screen, so going back from
                // it returns here.
                Intent i2 = new Intent(getApplicationContext(), AddTextActivity.class);
                startActivity(i2);

                break;

            default:
                break;
        }
    }



    /**
     * Writes saveLayout's drawing cache into the AppData.folderName folder on external storage.
     * The name is AppData.imagePath plus the current time in milliseconds, so prefix "p" at 42 ms
     * gives p42.png.
     */
    private void saveImage() {
        // Enabling the cache first makes getDrawingCache return a rendering of saveLayout's
        // current content.
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap b = saveLayout.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppData.folderName);
        // Creates the folder and any missing parents; the returned flag is ignored, so a folder
        // that cannot be made shows up as an exception from FileOutputStream, caught below with a
        // "Save Failed" toast.
        myDir.mkdirs();
        File imageFile = new File(myDir, AppData.imagePath + System.currentTimeMillis() + ".png");
        String str = imageFile.getPath();

        // Because the name carries the current millisecond, an existing file is met only when two
        // saves land in the same millisecond; it is then deleted and replaced.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            if (!imageFile.exists())
                imageFile.createNewFile();

            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument 10 is ignored and the full image is
            // written.
            b.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.close();
            // Turning the cache off releases this capture, so the next enable renders saveLayout
            // afresh.
            saveLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
            // Returning here means the media-scanner broadcast below runs only for a file that was
            // written.
            return;
        }

        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(str)));
        this.sendBroadcast(intent);

    }

    /**
     * Writes the same capture as saveImage but under the fixed name AppData.imagePath + ".png", so
     * each share overwrites the previous shared file instead of adding one, then opens a chooser
     * with that file.
     */
    private void shareImage() {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap b = saveLayout.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppData.folderName);
        myDir.mkdirs();
        File imageFile = new File(myDir, AppData.imagePath + ".png");
        String str = imageFile.getPath();

        // With the fixed name this branch is taken on every share after the first.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            if (!imageFile.exists())
                imageFile.createNewFile();

            FileOutputStream out = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.close();
            saveLayout.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Share Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri imageUri = Uri.fromFile(new File(str));
        share.setType("image/*");
        // The caption is AppData.folderName, the literal " Create By : ", then AppData.appUrl,
        // sent beside the image stream.
        share.putExtra(android.content.Intent.EXTRA_TEXT, AppData.folderName + " Create By : " + AppData.appUrl);
        share.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

        // The chooser lets the user pick the receiving app each time rather than using a default.
        Intent i = Intent.createChooser(share, "Share image using");
        startActivity(i);

    }

    /**
     * Captures saveLayout the same way and passes it to WallpaperManager; the toast appears only
     * when setBitmap does not throw, and an IOException is only logged.
     */
    private void setAsWallpaper() {

        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, e.g. a 1080 by 2340 display gives suggestDesiredDimensions(1080,
        // 2340).
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        try {
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; a new Edit_Portait_Activity is then
        // started, and any OutOfMemoryError or Exception from that start is dropped without a
        // message.
        super.onBackPressed();
        try {
            Intent intent = new Intent(getApplicationContext(), Edit_Portait_Activity.class);
            startActivity(intent);
            finish();
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain toolbar, toolbar_title, ivfinal, rlsave123, ad_view and
        // sticker_layout, since each is used without a null check.
        setContentView(R.layout.portait_add_textsave_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView mTitle =  toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(AppData.typeface);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setElevation takes pixels, so the bar is raised by 25 px.
            actionBar.setElevation(25);
        }

        finalImage = (ImageView) findViewById(R.id.ivfinal);
        saveLayout = (RelativeLayout) findViewById(R.id.rlsave123);

        try {

            // Any exception from showing the shared preview bitmap is logged and the rest of setup
            // continues.
            finalImage.setImageBitmap(AppData.previewBitmap);

        } catch (Exception e) {
            e.printStackTrace();

        }
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner is made visible only from onAdLoaded; a failed load leaves it at the
        // visibility the layout gives it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Assigned after the layout is inflated, so from here on addStickerBitmap reaches this
        // instance's view; the next three calls set the zoom, remove and rotate handle icons.
        stickerLayout = findViewById(R.id.sticker_layout);

        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id1 = item.getItemId();
        // Up goes to the same place as back but builds the intent itself and does not call
        // super.onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            Intent homeIntent = new Intent(this, Edit_Portait_Activity.class);
            startActivity(homeIntent);
            finish();
            return true;
        } else if (id1 == R.id.shareapp) {

            // Name and URL are joined with no separator, e.g. "A" and "b" give "Ab".
            String s = AppData.appName + AppData.appUrl;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, s);
            startActivity(shareIntent);

        } else if (id1 == R.id.moreapp) {
            Uri moreAppsUri = Uri.parse(AppData.moreAppsUrl);
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, moreAppsUri);
            try {
                // ActivityNotFoundException means no installed app can open the URL; the user gets
                // a toast instead of a crash.
                startActivity(moreAppsIntent);
            } catch (ActivityNotFoundException e5) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id1 == R.id.rateus) {

            Uri rateUri = Uri.parse(AppData.appUrl);
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, rateUri);
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e6) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
        // Share, more-apps and rate items fall through to here after acting, so their return value
        // comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
