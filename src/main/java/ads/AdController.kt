package ads

import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.ViewGroup
import adcallback.AdCallback
import adlisteners.AdListenerBase
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.g_2
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.ump.ConsentRequestParameters
import interstitial.BackCallback
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import promotion.data.HomeAdsCallback
import promotion.exitdialog.BottomExitDialogFragment

/**
 * The ads of the home, guide and detail screens: native ads in the guide pages, an interstitial
 * when leaving the detail screen, and the home screen's exit.
 *
 * No ad ever fills in this build (no ad network is reached and nothing is bought), so no ad is
 * held: containers stay empty, no interstitial shows, and back on the home screen leaves it.
 */
class AdController @Inject constructor() {

    /** The guide's native ad once one has filled. */
    private var nativeAd: AdListenerBase? = null

    /** True when the user has paid to remove ads, as AdUtils keeps it. */
    fun isAdFree(): Boolean = AdUtils.isAdFree()

    /** Starts loading the guide's native ads, when ads may be shown; none fills. */
    fun preload(activity: Activity) {
        val helper = AdsHelper.getInstance(activity.application)
        if (!helper.canShowAds()) return
        helper.loadAd(activity.applicationContext, helper.nativeAdSources.listIterator(), HomeAdsCallback.TYPE_NATIVE, object : AdCallback {
            override fun onLoaded(ad: Any?) {
                nativeAd = ad as? AdListenerBase
            }

            override fun onFailed(message: String?) {
                Log.i("AdController", "guide ad: $message")
            }
        })
    }

    /** Puts a loaded native ad into the container; with none loaded the container stays empty. */
    fun showAd(activity: Activity, container: ViewGroup) {
        val ad = nativeAd ?: return
        val helper = AdsHelper.getInstance(activity.application)
        helper.showNativeAd(helper.nativeAdSources.listIterator(), ad, container)
    }

    /** Removes the ad views from the container. */
    fun releaseAd(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
    }

    /** Shows an interstitial if one is loaded and tells whether it did; none is. */
    fun startAd(activity: Activity): Boolean =
        AdsHelper.getInstance(activity.application).showInterstitialAd(activity, "", true, object : BackCallback {
            override fun onCancel() {
            }

            // After the ad the screen leaves, as back would have.
            override fun onFinish() {
                activity.finishAfterTransition()
            }
        })

    /** Binds the home screen's ads to the activity: with the ads already started, asks for its exit ad. */
    fun attach(activity: Activity) {
        if (AdsHelper.getInstance(activity.application).canShowAds()) {
            HomeAdsCallback(activity, this).onReady()
        }
    }

    /** Resumes the exit ad's banner, if one has filled. */
    fun resume(activity: Activity) {
        val helper = AdsHelper.getInstance(activity.application)
        helper.exitAdLayout?.let { helper.resumeBanner(it) }
    }

    /**
     * As on the program's home screen: consent is asked for once, and once ads may be requested
     * the ads SDK starts and the exit ad is asked for.
     */
    fun onWindowFocus(activity: Activity) {
        val helper = AdsHelper.getInstance(activity.application)
        val callback = HomeAdsCallback(activity, this)
        if (!helper.consentRequested) {
            helper.consentRequested = true
            val request = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            val onSuccess = g_2(Ref.ObjectRef<Any>(), helper, activity, callback)
            helper.consentInformation.requestConsentInfoUpdate(activity, request, onSuccess) { onSuccess.onConsentFormDismissed(it) }
        }
        if (helper.canRequestAds() && !helper.adsInitialized.getAndSet(true)) {
            helper.initializeAds()
            callback.onReady()
        }
    }

    /** Back on the home screen shows the exit dialog with the exit ad; with no exit ad to show, leaves the app. */
    fun onBackPressed(activity: Activity) {
        val exitAd = AdsHelper.getInstance(activity.application).exitAdLayout
        if (exitAd != null && exitAd.childCount > 0 && activity is FragmentActivity) {
            BottomExitDialogFragment().show(activity.supportFragmentManager, "gg.b")
            return
        }
        activity.finish()
    }

    /** Drops the home screen's ads when it is destroyed. */
    fun release(application: Application) {
        AdsHelper.getInstance(application).release()
    }
}
