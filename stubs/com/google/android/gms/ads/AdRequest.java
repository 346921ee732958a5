/* Stand-in for the Google Mobile Ads request: it carries nothing, since no ad is served. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code that every stand-in load ends with: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
