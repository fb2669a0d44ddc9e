/*
 * Loads interstitial ads for AdSource subclasses and resolves ad unit keys. loadAd sends an
 * AdRequest with no extras and hands onLoaded, this manager and the listener to an AdLoadCallback.
 * getAdsKey asks the application for a key only when it implements AdsKeyProvider.
 */
package app.ads

import android.app.Application
import android.content.Context

import app.ads.core.AdLoadListener
import app.ads.core.AdsKeyProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.source.AdSource

abstract class AdManagerBase : AdSource() {

    @JvmField
    var ad: InterstitialAd? = null

    final override fun loadAd(context: Context, adUnitId: String, listener: AdLoadListener, onLoaded: (Any?) -> Unit) {
        val builder = AdRequest.Builder()
        InterstitialAd.load(context, adUnitId, builder.build(), AdLoadCallback(onLoaded, this, listener))
    }

    fun getAdsKey(context: Context, source: Int, type: Int): String {
        // Returned unchanged as an empty string when the application is not an AdsKeyProvider.
        var key = ""
        if (context.applicationContext is Application) {
            val application = context.applicationContext as Application
            if (application is AdsKeyProvider) {
                key = application.getAdsKey(source, type)
            }
        }
        return key
    }

}
