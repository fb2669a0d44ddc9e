package app.ads3

import android.app.Application
import android.content.Context
import android.os.RemoteException

import app.ads.client.AdLoaderTask
import app.ads.client.AdSettings
import app.ads.client.AdSizeConfig
import app.ads.client.ClientApi
import app.ads.client.RemoteAdLoader
import app.ads.common.AdsApplication
import app.ads.common.GeocodeCallback
import app.ads.loaders.AdLoaderBase
import app.ads.log.AdLog
import app.ads.request.ThumbnailTask
import app.ads.util.UninitializedValue
import app.callbacks.BooleanCallback
import app.shell.Bridge
import app.tasks.ObserverWrapper

import com.google.android.gms.internal.ads.cl
import com.google.android.gms.internal.ads.hf_2
import com.google.android.gms.internal.ads.ie_2
import com.google.android.gms.internal.ads.pr
import com.google.android.gms.internal.ads.ta_2
import com.google.android.gms.internal.ads.ua_2

import java.util.Date

class AdLoader : AdLoaderBase() {

    var ad: ua_2? = null
    var loadTime: Long = 0

    /**
     * An AdsApplication that refuses ads disables this loader even when a fresh ad is loaded.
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

    override fun requestAd(context: Context, adKey: String, adListener: GeocodeCallback, adUtilsListener: BooleanCallback) {
        val data = Bridge(24)
        val adRequest = ThumbnailTask(data)
        val adCallback = AppOpenLoadCallback(this, context, adListener, adUtilsListener)
        com.bumptech.glide.d_2.d("#008 Must be called on the main UI thread.")
        ie_2.a(context)
        // With both flags on, the request is handed to a background executor. Otherwise the loader
        // is built and started here.
        if (hf_2.d.m() as Boolean && AdSettings.instance.flags.get(ie_2.O8) as Boolean) {
            pr.b.execute(ObserverWrapper(context, adKey, adRequest, adCallback, 3, 0))
        } else {
            val requestData = adRequest.requestData
            val adapterFactory = cl()
            try {
                val (generalSettings, builder) = AdSizeConfig.create() to ClientApi.instance.builder
                val loader = AdLoaderTask(
                    builder,
                    context,
                    generalSettings,
                    adKey,
                    adapterFactory
                ).run(context, false) as RemoteAdLoader?
                loader?.let {
                    loader.setLoadCallback(ta_2(adCallback, adKey))
                    loader.loadAd(UninitializedValue.build(context, requestData))
                }
            } catch (e: RemoteException) {
                // A remote failure is only logged, and the caller gets no callback.
                AdLog.log("#007 Could not call remote method.", e)
            }
        }
    }

    fun getAdsKey(context: Context, source: Int, type: Int): String {
        var key = ""
        (context.applicationContext as? Application)?.let { app ->
            if (app is AdsApplication) {
                // Keeps the initial value when the application is not an AdsApplication.
                key = app.getAdsKey(source, type)
            }
        }
        return key
    }
}
