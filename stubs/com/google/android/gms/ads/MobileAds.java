// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds): initialising does
// nothing, since no ad is ever served in this build.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
