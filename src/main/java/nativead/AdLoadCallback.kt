package nativead

import adcallback.AdCallback

/** Result of the shared native-ad load: a loaded ad is published to the grids, a failure allows a later retry. */
class AdLoadCallback(private val preloader: NativeAdPreloader) : AdCallback {

    override fun onLoaded(ad: Any?) {
        preloader.isLoading = false
        preloader.isLoaded = true
        preloader.adData.value = if (ad == null) emptyList() else listOf(ad)
    }

    override fun onFailed(message: String?) {
        preloader.isLoading = false
    }
}
