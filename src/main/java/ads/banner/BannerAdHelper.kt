/*
 * Lays out banner ads and prepares the banner views and sizes they load with. requestBanner starts
 * loading a BannerAdView and gives a BannerAdListener the target container (held through a weak
 * reference), the styling values and the callbacks. attachAd and showAdInGroup put a view into a
 * container, optionally under a close button. selectAdSize picks a fixed or adaptive size from the
 * subclass's sizeType. buildAdEntry pairs a placement id from the application with either the
 * given view or a fresh muted BannerAdView sized by selectAdSize. createCenteredParams is shared
 * by every placement path to center the ad in common parent layouts.
 */
package ads.banner

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.google.android.gms.internal.ads.gu0
import com.google.android.gms.internal.ads.rr

import ads.BannerAdView
import ads.BannerSize
import ads.BaseBannerView
import ads.BridgeAdListener
import app.gallery.album.AlbumClickHandler
import callbacks.AdCallbackListener
import entries.AdEntry
import keys.AdsKeyProvider
import app.ads.loaders.BannerLoaderBase
import logging.AdLog
import net.fenvaro.android.xmlparser.application.AbstractApplication
import options.AdOptions
import playback.VideoControlDelegate
import results.BooleanCallback
import app.shell.Bridge
import video.VideoControllerWrapper

abstract class BannerAdHelper : BannerLoaderBase() {
    companion object {
        /**
         * Builds wrap-content layout params that center a child for the three parent types
         * handled. RelativeLayout only gets horizontal centering. Any other parent yields null, so
         * callers fall back to addView without params and the parent's defaults apply.
         */
        @JvmStatic
        fun createCenteredParams(parent: ViewGroup): ViewGroup.MarginLayoutParams? {
            return when (parent) {
                is FrameLayout -> {
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                is LinearLayout -> {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                is RelativeLayout -> {
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Replaces everything in adGroup with adView after painting the group with backgroundColor. A
     * non-zero iconRes wraps the ad in a vertical LinearLayout with a padded close button above
     * it, and the button's click is handled with adListener.
     */
    fun showAdInGroup(
        adGroup: ViewGroup,
        adView: View,
        backgroundColor: Int,
        iconRes: Int,
        iconPadding: Int,
        adListener: AdCallbackListener?
    ) {
        adGroup.setBackgroundColor(backgroundColor)
        
        // An iconRes of 0 means no close button, so the else branch adds the ad view directly.
        if (iconRes != 0) {
            val context = adView.context
            
            // Create a vertical LinearLayout to hold the ad view and close button
            val containerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            
            // Create the close button
            val closeButton = ImageView(context).apply {
                setImageResource(iconRes)
                setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            }
            
            // Clear the container's children
            containerLayout.removeAllViews()
            
            // Add the ad view below the close button
            val adParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            
            // Add close button at the end side, above the ad
            val closeButtonParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            // The button is added before the ad view, so it sits on top in the vertical layout,
            // aligned to the end edge.
            containerLayout.addView(closeButton, closeButtonParams)
            
            // Set the close button click listener
            closeButton.setOnClickListener(AlbumClickHandler(29, adListener))
            
            val weakContainer = java.lang.ref.WeakReference(containerLayout)
            // A view can only have one parent, so adView is detached from its current one before
            // it joins the container. This clears every child of that old parent, not only the ad.
            weakContainer.get()?.let { layout ->
                // Clear any existing views from the ad view's parent
                (adView.parent as? ViewGroup)?.removeAllViews()
                
                // Add the ad view to the container
                layout.addView(adView, adParams)
                
                // Clear any existing views from the ad group
                adGroup.removeAllViews()
                
                // Add the container with centered layout parameters
                val params = createCenteredParams(adGroup)
                // When createCenteredParams returns null, the container is added with the group's
                // default params.
                if (params != null) {
                    adGroup.addView(layout, params)
                } else {
                    adGroup.addView(layout)
                }
            } ?: run {
                // If container is null, just add the ad view
                adGroup.removeAllViews()
                val params = createCenteredParams(adGroup)
                if (params != null) {
                    adGroup.addView(adView, params)
                } else {
                    adGroup.addView(adView)
                }
            }
        } else {
            // No close button case - just add the ad view with centered layout parameters
            adGroup.removeAllViews()
            val params = createCenteredParams(adGroup)
            if (params != null) {
                adGroup.addView(adView, params)
            } else {
                adGroup.addView(adView)
            }
        }
    }

    /**
     * Precondition: this must be a SizedBannerHelper, otherwise the cast throws
     * ClassCastException. sizeType 0 gives an adaptive size from the screen. 1 gives height 100,
     * and 2 and 3 give height 250, all with width -1. Any other value gives MEDIUM_RECTANGLE.
     */
    fun selectAdSize(context: Context): BannerSize {
        val size: BannerSize
        when ((this as SizedBannerHelper).sizeType) {
            0 -> {
                val displayMetrics = context.resources.displayMetrics
                // Screen width is converted from pixels to dp and truncated, so 1080 px at density
                // 3.0 gives 360.
                val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
                val standardSize = BannerSize.STANDARD
                val clientUtil: gu0 = rr.b
                val resources: Resources? = (context.applicationContext ?: context).resources
                val screenMetrics = resources?.displayMetrics
                // Height in dp comes from the application context's resources when available. A
                // value of -1 marks missing resources, metrics or configuration and selects
                // BannerSize.FALLBACK.
                val heightDp = if (resources != null && screenMetrics != null && resources.configuration != null) {
                    Math.round(screenMetrics.heightPixels / screenMetrics.density)
                } else {
                    -1
                }
                if (heightDp == -1) {
                    size = BannerSize.FALLBACK
                } else {
                    // Height follows the width, capped at 15% of the screen height (max 90) and at least 50
                    val maxHeight = Math.min(90, Math.round(heightDp * 0.15f))
                    // Widths between the listed breakpoints get fixed heights, and other widths
                    // scale from 320x50, 468x60 or 728x90. Example: widthDp 360 and heightDp 800
                    // give maxHeight min(90, 120) = 90 and a width-based height of round(360 / 320
                    // * 50) = 56, so the size is 360x56.
                    val widthBasedHeight = when {
                        widthDp > 655 -> Math.round(widthDp / 728.0f * 90.0f)
                        widthDp > 632 -> 81
                        widthDp > 526 -> Math.round(widthDp / 468.0f * 60.0f)
                        widthDp > 432 -> 68
                        else -> Math.round(widthDp / 320.0f * 50.0f)
                    }
                    // The 50 floor is applied last, so it wins over the 15% cap: heightDp 300
                    // gives maxHeight 45, yet the resulting height is 50.
                    size = BannerSize(widthDp, Math.max(Math.min(widthBasedHeight, maxHeight), 50))
                }
                // Both the computed size and FALLBACK are marked adaptive.
                size.isAdaptive = true
            }
            1 -> size = BannerSize(-1, 100)
            2 -> size = BannerSize(-1, 250)
            3 -> size = BannerSize(-1, 250)
            else -> size = BannerSize.MEDIUM_RECTANGLE
        }
        return size
    }

    /**
     * Returns an AdEntry holding the placement id and the view to use. The id is read only when
     * the application context implements AdsKeyProvider, which is then cast to
     * AbstractApplication. The view must be a BannerAdView or the cast throws. An empty id is
     * never written to a view's adUnitId.
     */
    fun buildAdEntry(context: Context, view: View, source: Int, bannerType: Int): AdEntry {
        val isApplication = context.applicationContext is Application
        var placementId = ""
        if (isApplication) {
            val application = context.applicationContext as Application
            if (application is AdsKeyProvider) {
                placementId = (application as AbstractApplication).getAdsKey(source, bannerType)
            }
        }
        val existingAdView: BaseBannerView = view as BannerAdView
        // A view without an ad unit id is reused as is. A view that already has an id is destroyed
        // and replaced with a new one.
        if (existingAdView.adUnitId.isNullOrEmpty()) {
            if (placementId.isNotEmpty()) {
                existingAdView.adUnitId = placementId
            }
            return AdEntry(placementId, view)
        }
        existingAdView.destroy()
        // The replacement is sized by selectAdSize, and its video controller is muted while
        // holding the controller's lock. A RemoteException from mute is only logged.
        val preCachedView: BaseBannerView = BannerAdView(context).apply {
            setAdSize(selectAdSize(context))
            val controller: VideoControllerWrapper = client.videoController
            synchronized(controller.lock) {
                (controller.delegate as VideoControlDelegate?)?.let { vc ->
                    try {
                        vc.mute(true)
                    } catch (e: RemoteException) {
                        AdLog.logError("Unable to call mute on video controller.", e)
                    }
                }
            }
            if (placementId.isNotEmpty()) {
                adUnitId = placementId
            }
        }
        return AdEntry(placementId, preCachedView)
    }

    /**
     * Only BannerAdView instances are loaded. Any other view is ignored, and resultCallback is not
     * touched here.
     */
    final override fun requestBanner(
        viewGroup: ViewGroup,
        adView: View,
        backgroundColor: Int,
        iconRes: Int,
        iconPadding: Int,
        adListener: AdCallbackListener?,
        resultCallback: BooleanCallback?
    ) {
        if (adView is BannerAdView) {
            val bannerView: BaseBannerView = adView
            val bridge = Bridge(24)
            bannerView.load(BridgeAdListener(bridge))
            // The listener holds the container weakly, so a pending ad callback does not keep the
            // container alive.
            val weakContainer = java.lang.ref.WeakReference(viewGroup)
            bannerView.setAdListener(
                BannerAdListener(weakContainer, adView, this, backgroundColor, iconRes, iconPadding, adListener, resultCallback)
            )
        }
    }

    /**
     * With a listener, flag is bound first and the ad is shown only if the listener then reports
     * itself enabled. Without a listener, the ad is always shown.
     */
    fun attachAd(
        adGroup: ViewGroup,
        adView: View,
        backgroundColor: Int,
        iconRes: Int,
        iconPadding: Int,
        flag: AdOptions?,
        listener: AdCallbackListener?
    ) {
        if (listener != null) {
            listener.bind(flag)
            if (listener.isEnabled()) {
                showAdInGroup(adGroup, adView, backgroundColor, iconRes, iconPadding, listener)
            }
        } else {
            showAdInGroup(adGroup, adView, backgroundColor, iconRes, iconPadding, null)
        }
    }
}
