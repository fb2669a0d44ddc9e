package nativead

import androidx.lifecycle.MutableLiveData

/**
 * The one native-ad load shared by the media grids: the first grid that needs ads starts it, and
 * every grid observes [adData] for the loaded ads.
 */
class NativeAdPreloader {
    @JvmField var isLoading = false
    @JvmField var isLoaded = false
    @JvmField val adData = MutableLiveData<List<Any>?>()

    companion object {
        @JvmField val LOCK = Any()
        @JvmField var instance: NativeAdPreloader? = null
    }
}
