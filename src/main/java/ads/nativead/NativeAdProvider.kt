/*
 * Loads native ads through the Google Mobile Ads loader objects and binds a loaded ad into a
 * NativeAdView layout. requestScenario checks that the application has ads enabled before handing
 * off to loadScenario. requestAdWithListener builds a loader with fixed options, a load callback
 * and an ad listener, stores it in adLoader and starts a load of adCount ads. canShow takes the ad
 * held by an AdListenerBase, registers the layout's asset views and fills or hides each one. All
 * three ad unit lookups go through resolveAdsKey, which asks the application for a key and falls
 * back to an empty string.
 */
package ads.nativead

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import peldero.AdLoadCallback
import ads.core.AdsApplication
import ads.core.NativeAdCallback
import app.ads.loaders.NativeLoaderBase
import app.callback.MultiCallback
import app.ads.callbacks.AdListenerBase
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.cl
import com.google.android.gms.internal.ads.cn
import com.google.android.gms.internal.ads.dn
import com.google.android.gms.internal.ads.hg_2
import com.google.android.gms.internal.ads.zh
import gallery.photomanager.photogallery.hidepictures.R
import net.fenvaro.android.xmlparser.application.AbstractApplication
import pf.SuspendFunction2
import va.c2_2
import va.d2_2
import va.f0_2
import va.o2_2
import va.p2_2
import va.y2_2
import va.z2_2
import xa.e0_2
import y3.l_2

/**
 * Native ad loader backed by AdMob native ads.
 */
class NativeAdProvider : NativeLoaderBase() {

    /**
     * Loader built by the most recent requestAdWithListener call. It stays null until the first
     * call with a positive adCount, and each later call replaces it.
     */
    var adLoader: oa.d_2? = null

    /**
     * Any banner request is ignored, and listener is never called back.
     */
    override fun requestBanner(
        context: Context, container: ViewGroup, placementId: String, adCount: Int,
        adSettingParam: Int, listener: AdLoadCallback
    ) {
        // Native does not support standalone banner
    }

    override fun requestScenario(context: Context, adCount: Int, placementId: String, adSettingParam: Int, listener: AdLoadCallback) {
        // 检查应用是否启用广告
        val application = context.applicationContext
        // The enabled check only runs when the application context is both an Application and an
        // AdsApplication. Any other context skips the check and goes straight to loading.
        if (application is Application && application is AdsApplication) {
            // Precondition: every AdsApplication reaching this cast must also be an
            // AbstractApplication, or a ClassCastException is thrown.
            if (!(application as AbstractApplication).isAdsEnabled()) {
                // 应用未启用广告，不加载
                return
            }
        }
        
        // The argument order differs from this method's own: adCount and adSettingParam come
        // first, and placementId goes last, after listener.
        loadScenario(adCount, adSettingParam, 0, context, null, listener, placementId)
    }

    override fun requestAdWithListener(
        context: Context,
        container: ViewGroup,
        adSource: String,
        adCount: Int,
        placementId: String,
        channel: Int,
        adSettingParam: Int,
        adListener: NativeAdCallback,
        callback: SuspendFunction2<*, *, *>
    ) {
        // A zero or negative count returns before any loader is built, so adLoader keeps its
        // previous value.
        if (adCount <= 0) return
        
        // Two-slot array, starting as zeros, that is handed to GeocodeCallback below.
        val parms = arrayOf(0, 0)
        
        // 配置广告加载选项
        val adOption = hg_2(
            4,
            false,
            -1,
            false,
            channel,
            y2_2(l_2(l_2(1).apply { a = true })),
            false,
            2,
            0,
            false
        )
        
        // 创建广告加载器
        val builder = va.p_2.f.b
        val adOptions = cl()
        // The builder returned by d() is cast to f0_2 outside any try block, so a different type
        // would throw ClassCastException here.
        val loaderBuilder = va.j_2(builder, context, adSource, adOptions).d(context, false) as f0_2
        try {
            // Of the option values above, only channel comes from the caller; every other value is
            // fixed. Each configuration step below has its own try, so a RemoteException in one
            // step is only logged and the later steps still run.
            loaderBuilder.z0(adOption)
        } catch (e: RemoteException) {
            e0_2.k("Failed to specify native ad options", e)
        }
        
        // 设置加载回调
        try {
            // The load callback gets parms, this provider, adCount and the suspend callback.
            loaderBuilder.S0(
                z2_2(
                    GeocodeCallback(parms, this@NativeAdProvider, adCount, callback)
                )
            )
        } catch (e: RemoteException) {
            e0_2.k("Failed to set AdListener.", e)
        }
        
        // 设置广告回调
        try {
            // adListener is wrapped in a MultiCallback created with the fixed value 11 before it
            // is registered.
            loaderBuilder.N2(zh(1, MultiCallback(11, adListener)))
        } catch (e: RemoteException) {
            e0_2.k("Failed to add google native ad listener", e)
        }

        // If building throws, adLoader is still assigned, using a loader built from o2_2(p2_2())
        // instead. Either way adLoader is non-null before the load below.
        adLoader = try {
            oa.d_2(context, loaderBuilder.a())
        } catch (e: RemoteException) {
            e0_2.h("Failed to build AdLoader.", e)
            oa.d_2(context, o2_2(p2_2()))
        }
        
        // 开始加载广告
        val adRequest = c2_2()
        adRequest.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val request = d2_2(adRequest)
        // Both branches of the try above assign adLoader, so this !! runs only after an
        // assignment.
        val loader = adLoader!!
        try {
            loader.b.H3(uc.e_2.C(loader.a, request), adCount)
        } catch (e: RemoteException) {
            // A failed load is only logged; this method calls neither adListener nor callback on
            // failure.
            e0_2.h("Failed to load ads.", e)
        }
    }

    /**
     * Returns false and leaves the view untouched unless view is a NativeAdView and the held ad is
     * a cb.d_2. Otherwise it binds the ad and returns true.
     */
    override fun canShow(
        base: AdListenerBase,
        view: ViewGroup
    ): Boolean {
        if (view !is NativeAdView) return false
        val nativeAd = base.getAd()
        if (nativeAd !is cb.d_2) return false
        val adView = view as NativeAdView
        
        val mediaViewLayoutId = R.id.ads_media_view_layout
        val mediaViewLayout = adView.findViewById<FrameLayout>(mediaViewLayoutId)
        // If the layout has a media container, its children are replaced by a new media view that
        // fills it (-1 is MATCH_PARENT). That media view is then registered on the ad view.
        if (mediaViewLayout != null) {
            val mediaView = cb.b_2(adView.context).apply {
                setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }
            mediaViewLayout.removeAllViews()
            mediaViewLayout.addView(mediaView, ViewGroup.LayoutParams(-1, -1))
            adView.mediaView = mediaView
        }
        
        val headlineViewId = R.id.ads_headline_text_view
        val bodyViewId = R.id.ads_body_text_view
        val callToActionViewId = R.id.ads_call_to_action_button
        val advertiserViewId = R.id.ads_advertiser_text_view
        val iconViewId = R.id.ads_app_icon_image_view
        
        // Find the actual text views first
        val headlineView = adView.findViewById<TextView>(headlineViewId)
        // Any of these lookups returns null when the layout lacks the id, and the ?. call then
        // skips the matching fill block below.
        val descriptionView = adView.findViewById<TextView>(bodyViewId)
        val callToActionView = adView.findViewById<View>(callToActionViewId)
        val advertiserView = adView.findViewById<TextView>(advertiserViewId)
        val appIconView = adView.findViewById<ImageView>(iconViewId)
        
        // Register the views with the NativeAdView
        adView.headlineView = headlineView
        adView.bodyView = descriptionView
        adView.callToActionView = callToActionView
        adView.iconView = appIconView
        adView.advertiserView = advertiserView
        
        // Populate headline
        adView.headlineView?.apply {
            // When the headline is null, the view is set to GONE, so its space collapses.
            if (nativeAd.d() != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.d()
            } else {
                visibility = View.GONE
            }
        }

        // Populate media content
        adView.mediaView?.apply {
            if (nativeAd.e() != null) {
                if (mediaViewLayout != null) {
                    // With media content, the container is made visible; without it, the container
                    // becomes INVISIBLE and keeps its space.
                    mediaViewLayout.visibility = View.VISIBLE
                }
                setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                setMediaContent(nativeAd.e()!!)
            } else {
                if (mediaViewLayout != null) {
                    mediaViewLayout.visibility = View.INVISIBLE
                }
            }
        }

        // Populate body
        adView.bodyView?.apply {
            if (nativeAd.b() != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.b()
            } else {
                visibility = View.GONE
            }
        }

        // Populate call-to-action
        adView.callToActionView?.apply {
            // The call-to-action view is found as a plain View, so the cast below needs it to be a
            // TextView subclass such as Button. The call-to-action and advertiser views use
            // INVISIBLE when empty and keep their space. Headline, body, icon and rating use GONE
            // instead.
            if (nativeAd.c() != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.c()
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Populate app icon
        adView.iconView?.apply {
            // The icon is read from the ad cast to dn. The view is shown only when both the icon
            // object and its drawable are non-null.
            val icon: cn? = (nativeAd as dn).c
            val logoDrawable: Drawable? = icon?.let { nn -> nn.b }

            if (icon == null || logoDrawable == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                (this as ImageView).setImageDrawable(logoDrawable)
            }
        }

        // Populate star rating
        adView.starRatingView?.apply {
            // starRatingView is not assigned in this method, so this block runs only if a rating
            // view was registered beforehand. The rating is converted to a Float for the
            // RatingBar.
            if (nativeAd.f() != null) {
                visibility = View.VISIBLE
                (this as RatingBar).rating = nativeAd.f()!!.toFloat()
            } else {
                visibility = View.GONE
            }
        }

        // Populate advertiser
        adView.advertiserView?.apply {
            if (nativeAd.a() != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.a()
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Assign native ad object to the native view.
        adView.nativeAd = nativeAd
        // The ad is attached only after every asset view has been registered and filled.
        return true
    }

    override fun attachLayout(adView: FrameLayout) {
    }

    /**
     * The three lookups differ only in the type code they pass: 6319 here, 6320 for scenario and
     * 6318 for fallback. The scenario lookup also passes the fixed source 4628 instead of a
     * priority.
     */
    override fun getAdUnitId(context: Context, priority: Int): String {
        return resolveAdsKey(context, priority, 6319)
    }

    override fun getScenarioAdUnitId(context: Context): String {
        return resolveAdsKey(context, 4628, 6320)
    }

    override fun getFallbackAdUnitId(context: Context, priority: Int): String {
        return resolveAdsKey(context, priority, 6318)
    }

    /**
     * Returns the application's key for source and type. If the application context is not both an
     * Application and an AdsApplication, the result is an empty string. Like requestScenario, it
     * relies on the cast to AbstractApplication.
     */
    fun resolveAdsKey(context: Context, source: Int, type: Int): String {
        val isApplication = context.applicationContext is Application
        var adUnitId = ""
        if (isApplication) {
            val application = context.applicationContext as Application
            if (application is AdsApplication) {
                adUnitId = (application as AbstractApplication).getAdsKey(source, type)
            }
        }
        return adUnitId
    }
}
