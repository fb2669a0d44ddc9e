package app.ads.source

import android.content.Context
import app.ads.core.AdLoadListener

/** Something that loads a full-screen ad for an ad unit id. */
abstract class AdSource {
    /** Starts a load; [onLoaded] gets the ad, [listener] hears of a failure. */
    abstract fun loadAd(context: Context, adUnitId: String, listener: AdLoadListener, onLoaded: (Any?) -> Unit)
}
