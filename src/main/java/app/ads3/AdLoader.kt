/*
 * Loads app-open ads through the Google Mobile Ads AppOpenAd API and decides whether a loaded one
 * may be shown. requestAd hands this loader to AppOpenLoadCallback, and isEnabled reads ad and
 * loadTime, neither of which is written in this file.
 */
package app.ads3

import android.app.Application
import android.content.Context

import app.ads.common.AdsApplication
import app.ads.loaders.AdLoaderBase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import listeners.GeocodeCallback

import java.util.Date

class AdLoader : AdLoaderBase() {

    var ad: AppOpenAd? = null
    var loadTime: Long = 0

    /**
     * Returns false when the application is an AdsApplication that refuses ads. Otherwise an ad
     * must be held and less than 14,400,000 ms old: with loadTime 1,000 it stays usable until
     * 14,401,000.
     */
    override fun isEnabled(context: Context): Boolean {
        (context.applicationContext as? Application)?.let {
            if (it is AdsApplication && !it.canShowAds()) {
                return false
            }
        }
        // a loaded ad stays usable for four hours
        return ad != null && Date().time - loadTime < 4 * 3600000L
    }

    override fun requestAd(context: Context, adKey: String, adListener: GeocodeCallback, adUtilsListener: Function1<*, *>) {
        val adRequest = AdRequest.Builder().build()
        val adCallback = AppOpenLoadCallback(this, context, adListener, adUtilsListener)
        AppOpenAd.load(context, adKey, adRequest, adCallback)
    }

    fun getAdsKey(context: Context, source: Int, type: Int): String {
        var key = ""
        (context.applicationContext as? Application)?.let { app ->
            if (app is AdsApplication) {
                key = app.getAdsKey(source, type)
            }
        }
        return key
    }
}
