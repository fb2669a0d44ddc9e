// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdLoadCallback): told when a
// full-screen ad loads or fails. In this build only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
