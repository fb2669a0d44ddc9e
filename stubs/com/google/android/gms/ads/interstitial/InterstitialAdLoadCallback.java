// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial.
// InterstitialAdLoadCallback): told when an interstitial loads or fails; here it always fails.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
