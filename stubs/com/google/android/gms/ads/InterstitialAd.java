/*
 * Stand-in for the Google Mobile Ads interstitial: it serves no ad. A load ends in the listener's
 * onAdFailedToLoad, and afterwards it is neither loaded nor loading, so every screen goes straight
 * on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3); // no fill: there is no ad to show
        }
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean isLoaded() {
        // Always false, unlike the library, where it turns true once an ad has loaded.
        return false;
    }

    /** Whether an ad is loading. */
    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
