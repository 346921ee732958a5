/*
 * Runs the portrait edit screen. It shows the shared photo (AppData.photoBitmap) under the frame
 * selected by AppData.frameIndex. The user can replace the photo from the gallery, mirror it,
 * apply a GPUImage filter from a horizontal list, and add stickers returned by a picker activity.
 * The flip handler and onFilterSelected share flipped and flippedBitmap, so a filter always works
 * on whichever base image is on screen. The done button captures saveLayout into
 * AppData.previewBitmap, then opens Por_Add_Text_Final_Activity either at once or from the
 * interstitial's onAdClosed.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import java.io.IOException;
import java.util.ArrayList;

import sticker.StickerLayout;

public class Edit_Portait_Activity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener {

    /**
     * cameraButton opens no camera; its click only shows or hides effectsLayout, the filter panel.
     */
    ImageView galleryButton,cameraButton,removeButton,doneButton,frameImage,flipButton;
    RelativeLayout saveLayout;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private int pickRequestCode=1;
    /**
     * Mirrored copy of AppData.photoBitmap, rebuilt on each mirroring click; onFilterSelected
     * filters it instead of the photo while flipped is true.
     */
    Bitmap flippedBitmap;
    /**
     * 1 means the next flip click mirrors the photo, 0 means it restores it. It moves in step with
     * flipped, except when mirroring throws on a null photo: then flipState becomes 0 while
     * flipped stays false, and the next click just shows the photo again.
     */
    int flipState = 1;
    private StickerLayout stickerLayout;
    /**
     * 0 while effectsLayout is hidden, 1 while it is visible; the toggle in cameraButton's
     * listener reads and writes it.
     */
    int effectsShown=0;
    LinearLayout effectsLayout;
    private FilterAdapter filterAdapter;
    RecyclerView filterList;
    ArrayList<FilterItem> filterItems=new ArrayList<FilterItem>();
    Boolean flipped=false;
    /**
     * Renders the selected filter offscreen and returns a new bitmap, so the source bitmap it is
     * given stays unchanged.
     */
    jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    ImageView previewImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portait_edit_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title=(TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }

        galleryButton=(ImageView)findViewById(R.id.bgallery);

        removeButton=(ImageView)findViewById(R.id.bRemove);
        frameImage=(ImageView)findViewById(R.id.imgupimg11);
        doneButton =(ImageView)findViewById(R.id.bDone);
        saveLayout=(RelativeLayout)findViewById(R.id.slsave);
        flipButton=(ImageView) findViewById(R.id.flip);
        AnimationUtils.loadAnimation(this,R.anim.in);
        AnimationUtils.loadAnimation(this,R.anim.out);
        filterList = (RecyclerView) findViewById(R.id.rvselect);
        effectsLayout = (LinearLayout) findViewById(R.id.effectll);
        // This adapter wraps the still-empty filterItems field; setupFilters then installs its own
        // adapter over a local 21-item list, which replaces this one.
        filterList.setAdapter(new FilterAdapter(Edit_Portait_Activity.this,filterItems));
        setupFilters();


        // AppData.frameIndex must be a valid index into AppData.frames, or this line throws before
        // the rest of onCreate runs.
        frameImage.setImageResource(AppData.frames[AppData.frameIndex]);

        gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(this);
        previewImage = (ImageView) findViewById(R.id.piciv);

        // An OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
        // logged here instead of ending the activity.
        try {
            previewImage.setImageBitmap(AppData.photoBitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        previewImage.setOnTouchListener(new TouchUtils.TouchListener());


        // The three resources give the icons for each sticker's resize, remove and rotate handles.
        stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        // Picking is asynchronous: the chosen image comes back through onActivityResult under
        // pickRequestCode.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    pickImage();
                }
                catch (Exception e) {

                }
            }

        });



        cameraButton=(ImageView) findViewById(R.id.camera);


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (effectsShown == 0) {

                        effectsShown = 1;

                        effectsLayout.setVisibility(View.VISIBLE);

                    } else {
                        effectsShown = 0;
                        effectsLayout.setVisibility(View.GONE);

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Each click alternates between a mirrored copy and the stored photo, so two clicks show
        // the original again.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flipState==1) {
                    try {
                        Matrix matrix = new Matrix();
                        // A scale of -1 on x and 1 on y mirrors left to right. createBitmap starts
                        // from AppData.photoBitmap, so a filter shown before mirroring is not
                        // carried into the mirrored image.
                        matrix.preScale(-1.0f, 1.0f);
                        flippedBitmap = Bitmap.createBitmap(AppData.photoBitmap, 0, 0, AppData.photoBitmap.getWidth(), AppData.photoBitmap.getHeight(), matrix, true);

                        previewImage.setImageBitmap(flippedBitmap);
                        flipped = true;
                    } catch (NullPointerException e) {
                    }

                    flipState = 0;
                }
                else if(flipState==0)
                {
                    try {
                        // This shows the unfiltered stored photo, so any filter applied while
                        // mirrored is dropped here too.
                        previewImage.setImageBitmap(AppData.photoBitmap);
                        flipped = false;
                    }
                    catch (NullPointerException e)
                    {

                    }
                    flipState = 1;
                }
            }
        });



        // The frame grid is started without finish(), so this screen stays on the back stack
        // beneath it.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    Intent intent = new Intent(getApplicationContext(),PortaintGridView_Frame__Activity.class);
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The capture below must come after this step and before showAdOrOpenNext. The
                    // next screen reads AppData.previewBitmap.
                    stickerLayout.getPreview();
                    // The drawing cache captures saveLayout as drawn, with frame, photo and
                    // stickers in one bitmap.
                    saveLayout.setDrawingCacheEnabled(true);
                    AppData.previewBitmap = saveLayout.getDrawingCache();
                    showAdOrOpenNext();

                }
                catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                catch (ClassCastException ce) {
                    ce.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Both exits lead to the text screen: onAdClosed calls openTextFinal after a shown ad, and
        // showAdOrOpenNext calls it directly otherwise.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openTextFinal();
            }
        });

        // loadAd is called only here, so once an ad has been shown and closed, later done clicks
        // in this activity open the text screen directly.
        loadAd();

    }



    private void loadAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            // Do not load ad if there is an unused ad or one is already loading.
        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The items of R.menu.main are handled by id in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation restarts the frame grid and finishes this activity, so back from the grid
        // does not return here.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, PortaintGridView_Frame__Activity.class));
            finish();
            return true;
        }
        else if (id == R.id.shareapp) {
            // The shared text is shareMessage followed directly by appUrl, with nothing added
            // between them.
            String sAux = AppData.shareMessage + AppData.appUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(sendIntent);
        }
        else {
            Intent intent;
            if (id == R.id.moreapp) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppData.moreAppsUrl));
            }
            else if (id == R.id.rateus) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppData.appUrl));
            }
            else {
                // Ids not handled above go straight to the superclass; the handled share,
                // more-apps and rate items also end at the superclass call at the end.
                return super.onOptionsItemSelected(item);
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(Edit_Portait_Activity.this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only R.id.bsticker is acted on. Its request code 200 is the case in onActivityResult that
     * reads the chosen sticker and adds it to stickerLayout.
     */
    public void onclickhandler(View v) {

        switch (v.getId()) {

            case R.id.bsticker:
                try {
                    Intent i = new Intent(Edit_Portait_Activity.this, Por_StickerSelectorListActivity.class);
                    startActivityForResult(i, 200);
                }catch (OutOfMemoryError e){
                    e.printStackTrace();

                }catch (NullPointerException e){
                    e.printStackTrace();

                }catch (Exception e){
                    e.printStackTrace();

                }

                break;
            default:
                break;
        }
    }

    /**
     * Back opens the frame grid and finishes this screen instead of returning to whatever started
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),PortaintGridView_Frame__Activity.class);
        startActivity(intent);
        finish();

    }


    private void pickImage() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), pickRequestCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * The result is matched by request code: 200 carries a sticker id, and pickRequestCode (1)
     * carries a picked image Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Sticker results need data, because the sticker id comes from the "res" extra, which
            // defaults to 0.
            if (data != null && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 200:
                        int res = data.getIntExtra("res", 0);
                        stickerLayout.addSticker(res);
                        break;

                }
            }

            // Unlike the sticker case this does not check data, so a null data reaches
            // loadPickedImage. There pickedBitmap stays null and AppData.photoBitmap becomes null,
            // which onFilterSelected then skips.
            if (resultCode == RESULT_OK && requestCode == pickRequestCode)
            {
                loadPickedImage(data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdOrOpenNext() {
        // The ad is shown only while interstitialAd.isLoaded() is true. Otherwise the text screen
        // opens at once, so the user is never held waiting for an ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openTextFinal();
        }
    }

    /**
     * The activity is not finished, so returning from the text screen comes back to this editor
     * with its stickers and flip state.
     */
    private void openTextFinal() {
        Intent intent = new Intent(getApplicationContext(), Por_Add_Text_Final_Activity.class);
        startActivity(intent);
    }

    /**
     * Each item pairs a thumbnail drawable with a label. onFilterSelected passes its position
     * argument straight to FilterProvider.getFilter; for example, picking "Original", the first
     * item, gives index 0.
     */
    private void setupFilters() {

        ArrayList<FilterItem> filterItems = new ArrayList<FilterItem>();

        filterItems.add(new FilterItem(R.drawable.filter_thumb_1,"Original"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_2,"Tropic"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_3,"Valencia"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_4,"Nashville"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_5,"B&W"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_6,"Lomo"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_7,"Autumn"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_8,"Fresh"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_9,"Elegance"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_10,"Mellow"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_11,"Time"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_12,"Earlybird"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_13,"Dark"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_14,"Retro"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_15,"Twilight"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_16,"Inkwell"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_17,"Rise"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_18,"Myth"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_19,"Soft"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_20,"Sweet"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_21,"Forest"));


        filterAdapter = new FilterAdapter(this,filterItems);

        // The horizontal layout lays the 21 thumbnails out in one scrollable row.
        filterList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        filterList.setAdapter(filterAdapter);



    }

    /**
     * The filter always starts from the unfiltered base: flippedBitmap when mirrored, otherwise
     * AppData.photoBitmap. A second filter therefore replaces the first rather than stacking on
     * it.
     */
    @Override
    public void onFilterSelected(int position) {

        // With no photo loaded there is nothing to filter, and GPUImage would throw on null.
        if (AppData.photoBitmap == null) {
            return;
        }
        gpuImage.setFilter(FilterProvider.getFilter(this,position));
        if (flipped)
        {
            previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(flippedBitmap));
        }
        else if (!flipped)
        {
            previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(AppData.photoBitmap));
        }

    }

    /**
     * Uses MediaStore.Images.Media.getBitmap to decode the full picked image through the
     * ContentResolver.
     */
    private void loadPickedImage(Intent data) {
        Bitmap pickedBitmap = null;

        if (data != null) {
            try {
                // data.getData() is the content Uri chosen in the picker. An IOException keeps the
                // current photo and tells the user.
                pickedBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

            } catch (IOException e) {

                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load the photo", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {

            // This replaces the shared photo, so later flips and filters work from the new image,
            // which starts unmirrored.
            AppData.photoBitmap= pickedBitmap;
            // flippedBitmap keeps the old mirrored image, but with flipped false onFilterSelected
            // ignores it until the next mirroring click rebuilds it from the new photo.
            flipped = false;
            flipState = 1;
            previewImage.setImageBitmap(pickedBitmap);

        } catch (NullPointerException e) {

            e.printStackTrace();
        }
        catch (Exception e) {

            e.printStackTrace();
        }


    }
}
