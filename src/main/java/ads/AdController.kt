package ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import javax.inject.Inject

/**
 * The ads of the home, guide and detail screens: native ads in the guide pages, an interstitial
 * when leaving the detail screen, and the home screen's exit.
 *
 * No ad ever fills in this build (no ad network is reached and nothing is bought), so no ad is
 * held: containers stay empty, no interstitial shows, and back on the home screen leaves it.
 */
class AdController @Inject constructor() {

    /** True when the user has paid to remove ads; nothing can be bought here. */
    fun isAdFree(): Boolean = false

    /** Starts loading the guide's native ads; none fills. */
    fun preload(activity: Activity) {
    }

    /** Puts a loaded native ad into the container; with none loaded the container stays empty. */
    fun showAd(activity: Activity, container: ViewGroup) {
    }

    /** Removes the ad views from the container. */
    fun releaseAd(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
    }

    /** Shows an interstitial if one is loaded and tells whether it did; none is. */
    fun startAd(activity: Activity): Boolean = false

    /** Binds the home screen's ads to the activity. */
    fun attach(activity: Activity) {
    }

    fun resume(activity: Activity) {
    }

    fun onWindowFocus(activity: Activity) {
    }

    /** Back on the home screen, with no exit ad to show, leaves the app. */
    fun onBackPressed(activity: Activity) {
        activity.finish()
    }

    /** Drops the home screen's ads when it is destroyed. */
    fun release(application: Application) {
    }
}
