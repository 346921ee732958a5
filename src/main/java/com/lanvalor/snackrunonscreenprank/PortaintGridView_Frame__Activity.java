/*
 * Lists ten frame drawables, each wrapped in a FrameItem, in a two-column RecyclerView through
 * FrameAdapter. onCreate sets up the toolbar, loads a banner that turns visible only once an ad
 * loads, then builds the list and attaches layout manager and adapter. Back and Up both start a
 * new Photo_Select_Activity and finish this screen, and the menu offers app sharing, more apps and
 * rating.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class PortaintGridView_Frame__Activity extends AppCompatActivity {

    private GridLayoutManager layoutManager;
    private AdView adView;
    /**
     * Builds a new list on each call, in display order single_frame_1 to single_frame_10, so a
     * frame's grid position equals its index here.
     */
    private List<FrameItem> buildFrameList() {
        List<FrameItem> frameList = new ArrayList<>();
        frameList.add(new FrameItem(R.drawable.single_frame_1));
        frameList.add(new FrameItem(R.drawable.single_frame_2));
        frameList.add(new FrameItem(R.drawable.single_frame_3));
        frameList.add(new FrameItem(R.drawable.single_frame_4));
        frameList.add(new FrameItem(R.drawable.single_frame_5));
        frameList.add(new FrameItem(R.drawable.single_frame_6));
        frameList.add(new FrameItem(R.drawable.single_frame_7));
        frameList.add(new FrameItem(R.drawable.single_frame_8));
        frameList.add(new FrameItem(R.drawable.single_frame_9));
        frameList.add(new FrameItem(R.drawable.single_frame_10));

        return frameList;
    }
    // Activity back
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen; a new Photo_Select_Activity is then started,
        // and an OutOfMemoryError or Exception from that start is dropped without a message.
        super.onBackPressed();
        try {

            Intent intent = new Intent(getApplicationContext(), Photo_Select_Activity.class);
            startActivity(intent);
            finish();


        } catch (OutOfMemoryError e) {

        } catch (Exception e) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_gridview_activity);

        Toolbar toolbar =  findViewById(R.id.toolbar);

        TextView mTitle =  toolbar.findViewById(R.id.toolbar_title);
        // Toolbar and toolbar_title must exist in frame_gridview_activity, since both are used
        // without a null check.
        mTitle.setTypeface(AppData.typeface);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner becomes visible only from onAdLoaded; a failed load leaves the
                // layout's visibility as it is.
                adView.setVisibility(View.VISIBLE);
            }
        });
        List<FrameItem> frameItemList = buildFrameList();

        // Span count 2 puts item i in row i / 2, column i % 2, e.g. the eighth frame (index 7)
        // lands in row 3, column 1, and ten frames fill five rows.
        layoutManager = new GridLayoutManager(this, 2);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Declares that the RecyclerView's own size does not depend on its items, so item changes
        // skip re-measuring the view itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives this activity as its context together with the list built above.
        recyclerView.setAdapter(new FrameAdapter(this, frameItemList));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id1 = item.getItemId();
        if (item.getItemId() == android.R.id.home) {

            // Up reuses onBackPressed, so both paths end at Photo_Select_Activity.
            onBackPressed();

            return true;
        }
        else if (id1 == R.id.shareapp) {

            // Name and URL are joined with no separator and sent as plain text.
            String s = AppData.appName + AppData.appUrl;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, s);
            startActivity(shareIntent);

        }

        else if (id1 == R.id.moreapp) {
            Uri moreAppsUri = Uri.parse(AppData.moreAppsUrl);
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, moreAppsUri);
            try {
                // If no installed app can open the URL, the ActivityNotFoundException becomes a
                // toast instead of a crash.
                startActivity(moreAppsIntent);
            } catch (ActivityNotFoundException e5) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        else if (id1 == R.id.rateus) {

            Uri rateUri = Uri.parse(AppData.appUrl);
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, rateUri);
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e6) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
        // Share, more-apps and rate items fall through to here, so their return value comes from
        // the superclass.
        return super.onOptionsItemSelected(item);
    }
}
