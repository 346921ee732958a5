/*
 * Presents a grid of 38 sticker drawables and hands the tapped one's resource id back to the
 * screen that started this one for a result. onCreate fills stickerIds, binds it through
 * StickerAdapter to the GridView, loads a banner and begins loading one interstitial ad.
 * onItemClick puts the id under the extra "res" on the activity's own launching intent, sets
 * RESULT_OK, finishes, and then shows the interstitial if it has loaded. Up goes through
 * onBackPressed, which finishes with no result set.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Por_StickerSelectorListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private GridView stickerGrid;
    /**
     * The adapter keeps a reference to this same list rather than a copy, so list order is grid
     * order.
     */
    private List<Integer> stickerIds;
    private AdView adView;
    /**
     * Created and first loaded in onCreate; showInterstitialAd is the only place that displays it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Starts a load only when both isLoading() and isLoaded() return false; otherwise the call
     * does nothing.
     */
    private void loadInterstitialAd() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            // A fresh request per load; the guard above keeps a second request from starting while
            // one is pending or an ad is already held.
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Empty. It runs both when no interstitial is shown and from the listener's onAdClosed().
     */
    private void onAdDismissed() {

    }

    /**
     * Falls back to onAdDismissed when the ad is null or isLoaded() is false, so every call reaches
     * one of the two paths.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onAdDismissed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selector);

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView mTitle =  toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(AppData.typeface);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }

        stickerGrid = (GridView) findViewById(R.id.gv);

        // This activity is the click listener, so taps land in onItemClick.
        stickerGrid.setOnItemClickListener(this);

        stickerIds = new ArrayList<Integer>();

        // The list skips sticker3: it runs sticker1, sticker2, then sticker4 to sticker39, 38
        // entries, and grid position equals list index.
        stickerIds.add(R.drawable.sticker1);
        stickerIds.add(R.drawable.sticker2);
        stickerIds.add(R.drawable.sticker4);
        stickerIds.add(R.drawable.sticker5);
        stickerIds.add(R.drawable.sticker6);
        stickerIds.add(R.drawable.sticker7);
        stickerIds.add(R.drawable.sticker8);
        stickerIds.add(R.drawable.sticker9);
        stickerIds.add(R.drawable.sticker10);
        stickerIds.add(R.drawable.sticker11);
        stickerIds.add(R.drawable.sticker12);
        stickerIds.add(R.drawable.sticker13);
        stickerIds.add(R.drawable.sticker14);
        stickerIds.add(R.drawable.sticker15);
        stickerIds.add(R.drawable.sticker16);
        stickerIds.add(R.drawable.sticker17);
        stickerIds.add(R.drawable.sticker18);
        stickerIds.add(R.drawable.sticker19);
        stickerIds.add(R.drawable.sticker20);
        stickerIds.add(R.drawable.sticker21);
        stickerIds.add(R.drawable.sticker22);
        stickerIds.add(R.drawable.sticker23);
        stickerIds.add(R.drawable.sticker24);
        stickerIds.add(R.drawable.sticker25);
        stickerIds.add(R.drawable.sticker26);
        stickerIds.add(R.drawable.sticker27);
        stickerIds.add(R.drawable.sticker28);
        stickerIds.add(R.drawable.sticker29);
        stickerIds.add(R.drawable.sticker30);
        stickerIds.add(R.drawable.sticker31);
        stickerIds.add(R.drawable.sticker32);
        stickerIds.add(R.drawable.sticker33);
        stickerIds.add(R.drawable.sticker34);
        stickerIds.add(R.drawable.sticker35);
        stickerIds.add(R.drawable.sticker36);
        stickerIds.add(R.drawable.sticker37);
        stickerIds.add(R.drawable.sticker38);
        stickerIds.add(R.drawable.sticker39);

        // The adapter is built after the list is complete, so it shows all 38 entries from the
        // first draw.
        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner becomes visible only once onAdLoaded fires; a failed load leaves the layout's
        // visibility as it is.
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
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the string resource ad_id_interstitial, and the listener is
        // set before the first load so a close always reaches onAdDismissed.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onAdDismissed();
            }
        });

        // Loading starts at creation so an ad may be ready by the time a sticker is tapped; if
        // not, showInterstitialAd skips it.
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns StickerAdapter.getItem, the Integer drawable id, which is
        // unboxed to int here.
        int stickerId = (Integer) parent.getItemAtPosition(position);

        // Generated drawable ids are positive, so every listed sticker passes; the guard only
        // keeps a zero id from being returned.
        if (stickerId > 0) {
            // Reusing getIntent() as result data means any extras the caller sent come back along
            // with "res".
            Intent intent = getIntent();
            intent.putExtra("res", stickerId);
            setResult(RESULT_OK, intent);
            // setResult precedes finish so the caller receives RESULT_OK; the interstitial is
            // requested after finish, over the closing screen.
            finish();
            showInterstitialAd();
        }
    }

    /**
     * Maps each position to a drawable id from the shared list and shows it in an item_sticker
     * layout; being static, it holds no link to the activity except the Context passed in.
     */
    private static class StickerAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> stickers;

        public StickerAdapter(Context context, List<Integer> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public Integer getItem(int position) {
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids follow list order rather than the sticker
            // itself.
            return position;
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the grid offers one, and inflation happens only when
            // convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, null);
            }
            ImageView ivSticker = convertView.findViewById(R.id.iv_sticker);
            // The image is set on every call, so a reused row never keeps the sticker it showed
            // before.
            ivSticker.setImageResource(getItem(position));
            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id1 = item.getItemId();
        // Up calls onBackPressed, which finishes without setResult, so the caller sees
        // RESULT_CANCELED and no "res" extra.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;
        } else if (id1 == R.id.shareapp) {

            // Name and URL are joined with no separator and sent as plain text.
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
                // If no installed app can open the URL, the ActivityNotFoundException becomes a
                // toast instead of a crash.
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
        // Share, more-apps and rate items fall through to here, so their return value comes from
        // the superclass.
        return super.onOptionsItemSelected(item);
    }
}
