package app.ads3

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import listeners.GeocodeCallback

/**
 * Result of one app open ad request of [loader]. A loaded ad is kept with its load time and ends
 * the load; a failure hands the message to [onFailed], the loader chain's next step (the fallback
 * id, or the final report to [listener], which also clears isLoading).
 */
class AppOpenLoadCallback(
    private val loader: AdLoader,
    private val context: Context,
    private val listener: GeocodeCallback?,
    private val onFailed: Function1<*, *>
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        loader.ad = ad
        loader.loadTime = System.currentTimeMillis()
        loader.isLoading = false
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        @Suppress("UNCHECKED_CAST")
        (onFailed as (String) -> Any?).invoke(loadAdError.message)
    }
}
