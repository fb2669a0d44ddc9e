package app.ads

import app.ads.core.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Result of one load of [manager]: a loaded ad is kept in manager.ad and handed to [onLoaded]; a
 * failure clears manager.ad and tells [listener].
 */
class AdLoadCallback(
    private val onLoaded: (Any?) -> Unit,
    private val manager: AdManagerBase,
    private val listener: AdLoadListener
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        manager.ad = ad
        onLoaded(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.ad = null
        listener.onFailure(loadAdError.message)
    }
}
