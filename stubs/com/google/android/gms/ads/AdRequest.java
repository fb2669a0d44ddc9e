// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest), which is not
// rebuilt here: a request carries nothing, and no ad ever fills it.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
