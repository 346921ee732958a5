/*
 * Stand-in for the Google Mobile Ads banner view: an empty view that serves no ad. A load ends in
 * the listener's onAdFailedToLoad, so the banner stays hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once inside the call with a failure, unlike the library, which requests an ad
     * over the network and reports later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3); // no fill: there is no ad to show
        }
    }
}
