/*
 * Requests native ads through the Google Mobile Ads SDK and renders a loaded ad into a
 * caller-supplied container. requestAdWithListener builds the load request and registers a
 * LoadListener and a NativeAdLoadedHandler before starting the load. populateNativeAdView inflates
 * a layout chosen by the loader's type, binds each ad asset into a NativeAdView and swaps that
 * view into the root. requestBanner and attachLayout track containers through the shared
 * activeContainers and pendingRequests collections.
 */
package ads.nativead

import peldero.ObserverWrapper
import adcore.AdResultCallback
import adcore.AdsApplication
import adlisteners.AdListenerBase
import admodel.LoadedAd
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import clicks.ClickDispatcher
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.cl
import com.google.android.gms.internal.ads.cn
import com.google.android.gms.internal.ads.dn
import com.google.android.gms.internal.ads.hg
import com.google.android.gms.internal.ads.zh
import controllers.AdLoadController
import gallery.photomanager.photogallery.hidepictures.R
import app.ads.loaders.NativeLoaderBase
import net.fenvaro.android.xmlparser.application.AbstractApplication

/**
 * Both the request path and the render path cast this to NativeAdLoaderImpl to read its type. A
 * subclass of any other kind throws ClassCastException there. The type picks both the requested
 * media aspect ratio and the inflated layout.
 */
abstract class NativeAdLoader : NativeLoaderBase() {
    /**
     * Empty body: scenario requests sent through this loader never load anything and never reach
     * the callback.
     */
    override fun requestScenario(context: Context, requestType: Int, scenario: String, variant: Int, callback: ObserverWrapper?) {}

    /**
     * Setup runs in a fixed order: options, load listener, native handler, then the build step
     * a(). All three registrations must be made on the service before it is built into a loader,
     * and the load starts only in the final call.
     */
    override fun requestAdWithListener(
        ctx: Context, root: ViewGroup?, adUnitId: String,
        adType: Int, scenario: String, placement: Int,
        closeIconRes: Int, callback: AdResultCallback?, controller: AdLoadController?
    ) {
        val videoOptionsBuilder = y3.l(1)
        val videoOptions = y3.l(videoOptionsBuilder)
        // fullscreen layouts request a different media aspect ratio
        val mediaAspectRatio = when ((this as NativeAdLoaderImpl).type) {
            // Type 3 sends 1 and every other type sends 2, so a change to the type numbering also
            // changes the request.
            3 -> 1
            else -> 2
        }
        val clientFactory = va.p.f.b
        val adLoaderService = va.j(clientFactory, ctx, adUnitId, cl()).d(ctx, false) as va.f0
        // Each registration has its own try block, so a RemoteException only logs and the later
        // steps still run. The ad can still load without one of them.
        try {
            adLoaderService.z0(
                hg(4, false, -1, false, placement, va.y2(videoOptions), false, mediaAspectRatio, 0, false)
            )
        } catch (ex: RemoteException) {
            xa.e0.k("Failed to specify native ad options", ex)
        }
        // LoadListener receives the callback, the controller and adType, and is registered
        // separately from the handler that receives the loaded ad.
        val loadListener = LoadListener(callback, controller, adType)
        try {
            adLoaderService.S0(va.z2(loadListener))
        } catch (ex: RemoteException) {
            xa.e0.k("Failed to set AdListener.", ex)
        }
        // The handler carries the root, this loader, the close icon resource and the callback to
        // the point where a native ad arrives.
        val nativeAdHandler = NativeAdLoadedHandler(root, this, closeIconRes, callback)
        try {
            adLoaderService.N2(zh(1, nativeAdHandler))
        } catch (ex: RemoteException) {
            xa.e0.k("Failed to add google native ad listener", ex)
        }
        // If building the loader throws, a loader is made from va.o2(va.p2()) instead.
        // googleAdLoader is therefore never left unset, and the final call always runs.
        val googleAdLoader = try {
            oa.d(ctx, adLoaderService.a())
        } catch (ex: RemoteException) {
            xa.e0.h("Failed to build AdLoader.", ex)
            oa.d(ctx, va.o2(va.p2()))
        }
        googleAdLoader.a(oa.e(e.r0(24)))
    }

    /**
     * Always false, whatever the adapter or root.
     */
    override fun canShow(adapter: AdListenerBase?, root: ViewGroup): Boolean = false

    /**
     * Returns the application's key only when the application context is both an Application and
     * an AdsApplication, and it also casts to AbstractApplication. Otherwise it returns an empty
     * string.
     */
    fun getAdsKey(ctx: Context, source: Int, type: Int): String {
        val app = ctx.applicationContext
        return if (app is Application && app is AdsApplication) (app as AbstractApplication).getAdsKey(source, type) else ""
    }

    /**
     * Takes a loaded ad and builds a new NativeAdView each time, then replaces the root's children
     * with it or hands that choice to the callback. It must run on the UI thread, because it
     * inflates and attaches views.
     */
    fun populateNativeAdView(
        root: ViewGroup, nativeAd: dn, loadedAd: LoadedAd?, closeButtonRes: Int, callback: AdResultCallback?
    ) {
        val mediaContent = nativeAd.e()
        // Without media content the ratio defaults to 1f. If reading the ratio throws, it becomes
        // 0f. Only layout type 3 uses this value.
        val aspectRatio: Float = if (mediaContent != null) {
            try {
                mediaContent.a.a()
            } catch (ex: RemoteException) {
                xa.e0.h("", ex)
                0f
            }
        } else 1f
        val ctx = root.context
        val layoutType = (this as NativeAdLoaderImpl).type
        // Types 0 to 5 map to their own layouts. Any other value, 6 and negative numbers included,
        // inflates the small layout.
        val layoutRes = when (layoutType) {
            0 -> R.layout.promotion_ads_layout_native_content_banner_type
            1 -> R.layout.promotion_ads_layout_native_content_details_type
            2 -> R.layout.promotion_ads_layout_native_content_exit_type
            // A ratio below 1 selects the type_2 layout, for example 0.56. Ratios of 1 or more
            // select type_1, for example 1.78 or the 1f default. The 0f read-failure value also
            // falls to type_1.
            3 -> if (!(aspectRatio >= 1f) && aspectRatio != 0f)
                R.layout.promotion_ads_layout_native_content_fullscreen_type_2
            else
                R.layout.promotion_ads_layout_native_content_fullscreen_type_1
            4 -> R.layout.promotion_ads_layout_native_content_medium_type_1
            5 -> R.layout.promotion_ads_layout_native_content_medium_type_2
            else -> R.layout.promotion_ads_layout_native_content_small_type
        }
        val nativeAdView = NativeAdView(ctx).apply {
            setBackgroundColor(ctx.getColor(R.color.promotion_native_ads_bg_color))
            // Width is MATCH_PARENT. Height is MATCH_PARENT only for the type 3 layouts and
            // WRAP_CONTENT otherwise.
            layoutParams = ViewGroup.LayoutParams(-1, if (layoutType == 3) -1 else -2)
            // The layout is inflated against the ad view for its layout params but not attached,
            // so addView is the only attach and the view is not added twice.
            addView(LayoutInflater.from(ctx).inflate(layoutRes, this, false))
        }
        val closeView: ImageView? = nativeAdView.findViewById(R.id.ads_close_image_view)
        // A zero resource hides the close image. Any other value shows it with that image and
        // routes clicks through ClickDispatcher with the callback. A layout without the close view
        // is skipped through the safe calls.
        if (closeButtonRes != 0) {
            closeView?.visibility = View.VISIBLE
            closeView?.setImageResource(closeButtonRes)
            closeView?.setOnClickListener(ClickDispatcher(28, callback))
        } else closeView?.visibility = View.GONE
        // The icon is read once and used by both branches below.
        val adIcon: cn? = nativeAd.c
        when (layoutType) {
            // Type 6 inflates the small layout and is the only type that moves the ad tag and the
            // headline depending on whether media exists.
            6 -> {
                // Any previous children are cleared, so the container holds exactly one media
                // view, sized to fill it.
                val mediaContainer = nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)
                if (mediaContainer != null) {
                    val mediaView = cb.b(nativeAdView.context)
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(mediaView, ViewGroup.LayoutParams(-1, -1))
                    nativeAdView.mediaView = mediaView
                }
                val headline = nativeAdView.findViewById<TextView>(R.id.ads_headline_text_view)
                val body = nativeAdView.findViewById<TextView>(R.id.ads_body_text_view)
                val cta = nativeAdView.findViewById<View>(R.id.ads_call_to_action_button)
                val advertiser = nativeAdView.findViewById<TextView>(R.id.ads_advertiser_text_view)
                val icon = nativeAdView.findViewById<ImageView>(R.id.ads_app_icon_image_view)
                // This cast throws if the layout lacks ads_text_view or that view is not a
                // TextView. The other branch never looks the view up.
                val adTag = nativeAdView.findViewById<View>(R.id.ads_text_view) as TextView
                nativeAdView.headlineView = headline
                nativeAdView.bodyView = body
                nativeAdView.callToActionView = cta
                nativeAdView.iconView = icon
                nativeAdView.advertiserView = advertiser
                // Each asset follows the same rule: skip when the layout has no such view, hide it
                // when the ad lacks the asset, otherwise show it and fill it.
                if (nativeAdView.headlineView != null) {
                    if (nativeAd.d() == null) nativeAdView.headlineView!!.visibility = View.GONE
                    else { nativeAdView.headlineView!!.visibility = View.VISIBLE
                        (nativeAdView.headlineView as TextView).text = nativeAd.d() }
                }
                if (nativeAdView.mediaView != null) {
                    if (nativeAd.e() != null) {
                        if (mediaContainer != null) mediaContainer.visibility = View.VISIBLE
                        nativeAdView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        nativeAdView.mediaView!!.setMediaContent(nativeAd.e()!!)
                        // pin the ad tag to the media view's corner
                        val tagParams = adTag.layoutParams
                        // The tag is repositioned only when its params are y.d, so in other
                        // layouts it stays where the XML put it.
                        if (tagParams is y.d) {
                            tagParams.i = R.id.ads_media_view_layout
                            tagParams.v = R.id.ads_media_view_layout
                            tagParams.s = -1
                            val gap = adTag.resources.getDimensionPixelOffset(R.dimen.promotion_native_ads_tag_margin)
                            tagParams.setMargins(gap, gap, gap, gap)
                            adTag.layoutParams = tagParams
                        }
                        val headlineParams = headline?.layoutParams
                        if (headlineParams is y.d) {
                            headlineParams.s = R.id.ads_media_view_layout
                            headline.layoutParams = headlineParams
                        }
                    } else {
                        // With no media, type 6 collapses the container with GONE, while other
                        // types keep its space with INVISIBLE.
                        if (mediaContainer != null) mediaContainer.visibility = View.GONE
                        // without media the ad tag sits above the headline
                        val tagParams = adTag.layoutParams
                        if (tagParams is y.d) {
                            tagParams.i = R.id.ads_headline_text_view
                            tagParams.s = R.id.ads_media_view_layout
                            tagParams.v = -1
                            tagParams.setMargins(0, 0, 0, 0)
                            adTag.layoutParams = tagParams
                        }
                        val headlineParams = headline?.layoutParams
                        if (headlineParams is y.d) {
                            headlineParams.s = R.id.ads_text_view
                            headline.layoutParams = headlineParams
                        }
                    }
                }
                if (nativeAdView.bodyView != null) {
                    if (nativeAd.b() == null) nativeAdView.bodyView!!.visibility = View.GONE
                    else { nativeAdView.bodyView!!.visibility = View.VISIBLE
                        (nativeAdView.bodyView as TextView).text = nativeAd.b() }
                }
                if (nativeAdView.callToActionView != null) {
                    // A missing call to action uses INVISIBLE rather than GONE, so the space stays
                    // reserved and neighbouring views do not shift. The advertiser view below
                    // follows the same rule.
                    if (nativeAd.c() == null) nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    else { nativeAdView.callToActionView!!.visibility = View.VISIBLE
                        (nativeAdView.callToActionView as TextView).text = nativeAd.c() }
                }
                if (nativeAdView.iconView != null) {
                    val iconDrawable: Drawable? = if (adIcon != null) adIcon.b else null
                    if (adIcon == null || iconDrawable == null) nativeAdView.iconView!!.visibility = View.GONE
                    else { nativeAdView.iconView!!.visibility = View.VISIBLE
                        (nativeAdView.iconView as ImageView).setImageDrawable(iconDrawable) }
                }
                if (nativeAdView.starRatingView != null) {
                    if (nativeAd.f() == null) nativeAdView.starRatingView!!.visibility = View.GONE
                    else { nativeAdView.starRatingView!!.visibility = View.VISIBLE
                        (nativeAdView.starRatingView as RatingBar).rating = nativeAd.f()!!.toFloat() }
                }
                if (nativeAdView.advertiserView != null) {
                    if (nativeAd.a() == null) nativeAdView.advertiserView!!.visibility = View.INVISIBLE
                    else { nativeAdView.advertiserView!!.visibility = View.VISIBLE
                        (nativeAdView.advertiserView as TextView).text = nativeAd.a() }
                }
                // The ad is attached only after every asset view is assigned and filled, so the
                // view is registered with the finished set of asset views.
                nativeAdView.setNativeAd(nativeAd)
            }
            else -> {
                // Same binding as type 6 but without moving the ad tag, and a missing media asset
                // leaves its container INVISIBLE.
                val mediaContainer = nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)
                if (mediaContainer != null) {
                    val mediaView = cb.b(nativeAdView.context)
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(mediaView, ViewGroup.LayoutParams(-1, -1))
                    nativeAdView.mediaView = mediaView
                }
                val headline = nativeAdView.findViewById<TextView>(R.id.ads_headline_text_view)
                val body = nativeAdView.findViewById<TextView>(R.id.ads_body_text_view)
                val cta = nativeAdView.findViewById<View>(R.id.ads_call_to_action_button)
                val advertiser = nativeAdView.findViewById<TextView>(R.id.ads_advertiser_text_view)
                val icon = nativeAdView.findViewById<ImageView>(R.id.ads_app_icon_image_view)
                nativeAdView.headlineView = headline
                nativeAdView.bodyView = body
                nativeAdView.callToActionView = cta
                nativeAdView.iconView = icon
                nativeAdView.advertiserView = advertiser
                if (nativeAdView.headlineView != null) {
                    if (nativeAd.d() == null) nativeAdView.headlineView!!.visibility = View.GONE
                    else { nativeAdView.headlineView!!.visibility = View.VISIBLE
                        (nativeAdView.headlineView as TextView).text = nativeAd.d() }
                }
                if (nativeAdView.mediaView != null) {
                    if (nativeAd.e() == null) { if (mediaContainer != null) mediaContainer.visibility = View.INVISIBLE } else {
                        if (mediaContainer != null) mediaContainer.visibility = View.VISIBLE
                        nativeAdView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        nativeAdView.mediaView!!.setMediaContent(nativeAd.e()!!)
                    }
                }
                if (nativeAdView.bodyView != null) {
                    if (nativeAd.b() == null) nativeAdView.bodyView!!.visibility = View.GONE
                    else { nativeAdView.bodyView!!.visibility = View.VISIBLE
                        (nativeAdView.bodyView as TextView).text = nativeAd.b() }
                }
                if (nativeAdView.callToActionView != null) {
                    if (nativeAd.c() == null) nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    else { nativeAdView.callToActionView!!.visibility = View.VISIBLE
                        (nativeAdView.callToActionView as TextView).text = nativeAd.c() }
                }
                if (nativeAdView.iconView != null) {
                    val iconDrawable: Drawable? = if (adIcon != null) adIcon.b else null
                    if (adIcon == null || iconDrawable == null) nativeAdView.iconView!!.visibility = View.GONE
                    else { nativeAdView.iconView!!.visibility = View.VISIBLE
                        (nativeAdView.iconView as ImageView).setImageDrawable(iconDrawable) }
                }
                if (nativeAdView.starRatingView != null) {
                    if (nativeAd.f() == null) nativeAdView.starRatingView!!.visibility = View.GONE
                    else { nativeAdView.starRatingView!!.visibility = View.VISIBLE
                        (nativeAdView.starRatingView as RatingBar).rating = nativeAd.f()!!.toFloat() }
                }
                if (nativeAdView.advertiserView != null) {
                    if (nativeAd.a() == null) nativeAdView.advertiserView!!.visibility = View.INVISIBLE
                    else { nativeAdView.advertiserView!!.visibility = View.VISIBLE
                        (nativeAdView.advertiserView as TextView).text = nativeAd.a() }
                }
                nativeAdView.setNativeAd(nativeAd)
            }
        }
        // With a callback, the ad view replaces the root's children only if canAttach() allows it,
        // but onLoaded runs either way, even with a null loadedAd. Without a callback, the root is
        // always replaced.
        if (callback != null) {
            if (callback.canAttach()) { root.removeAllViews(); root.addView(nativeAdView) }
            callback.onLoaded(loadedAd)
        } else { root.removeAllViews(); root.addView(nativeAdView) }
    }

    /**
     * If the application reports ads disabled, it sends a null result and returns before the root
     * is tracked or any load starts. Otherwise it records the root and loads with a first argument
     * of 1.
     */
    override fun requestBanner(
        ctx: Context, root: ViewGroup, scenario: String,
        requestType: Int, variant: Int, callback: ObserverWrapper?
    ) {
        val application = ctx.applicationContext
        if (application is Application) {
            // This check runs only when the context's application is also an AdsApplication, and
            // it reads isAdsEnabled through the AbstractApplication cast.
            if (application is AdsApplication && !(application as AbstractApplication).isAdsEnabled()) {
                callback!!.onResult(null); return
            }
        }
        activeContainers.add(root)
        loadScenario(1, variant, requestType, ctx, root, callback, scenario)
    }

    /**
     * Stops tracking the root. If a pending request exists for it, that request is destroyed, the
     * root is emptied and the entry is removed. A root without a pending request keeps its
     * children.
     */
    override fun attachLayout(root: FrameLayout) {
        if (activeContainers.contains(root)) activeContainers.remove(root)
        val adapter = pendingRequests[root]
        if (adapter != null) {
            adapter.destroy()
            root.removeAllViews()
            pendingRequests.remove(root)
        }
    }
}
