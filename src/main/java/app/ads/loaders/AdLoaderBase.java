/*
 * Loads an ad through a two-step chain of keys taken from the AdLoader subclass. loadAd asks for
 * the primary key. An empty key goes straight to loadFallbackAd; otherwise the request carries a
 * BannerLoadCallback that leads there when invoked. loadFallbackAd ends the chain. With no key it
 * clears isLoading and reports "AdUnitId is empty". Otherwise its request carries a LoadAdCallback
 * of kind 0, which clears isLoading and forwards the received message. requestAd is supplied by
 * subclasses and is handed a Function1 taking a String; invoking that Function1 moves the chain
 * on.
 */
package app.ads.loaders;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.jvm.functions.Function1;
import listeners.GeocodeCallback;
import listeners.GpuOutputListener;
import app.ads3.AdLoader;

public abstract class AdLoaderBase implements LoaderInterface {
    /**
     * Only cleared in this class, on the two failure ends of the fallback step.
     */
    public boolean isLoading;
    public boolean hasError;

    public abstract boolean isEnabled(Context context);

    public abstract void requestAd(Context context, String str, GeocodeCallback geocodeCallback, Function1 booleanCallback);

    /**
     * Resolves the application context and tests whether the Application implements
     * GpuOutputListener; the cast result is held only in a local variable.
     */
    public final void checkApplication(Context context) {
        Object obj;
        m0_2.i(context, "context");
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            Application application = (Application) applicationContext;
            m0_2.i(application, "application");
            if (application instanceof GpuOutputListener) {
                obj = (GpuOutputListener) application;
            } else {
                obj = null;
            }
            GpuOutputListener gpuOutputListener = (GpuOutputListener) obj;
        }
    }

    public final void loadAd(Context context, int adSize, GeocodeCallback geocodeCallback) {
        m0_2.i(context, "context");
        // The cast requires this loader to be an AdLoader, and any other subclass throws
        // ClassCastException here. The number and the size are passed through to getAdsKey.
        String adsKey = ((AdLoader) this).getAdsKey(context, adSize, 8319);
        // TextUtils.isEmpty treats null and "" alike, so a missing key also skips the request and
        // moves to the fallback key.
        if (TextUtils.isEmpty(adsKey)) {
            checkApplication(context);
            loadFallbackAd(context, adSize, geocodeCallback);
            return;
        }
        // When requestAd invokes this callback with a message, kind 0 routes to loadFallbackAd
        // with the same size and GeocodeCallback.
        requestAd(context, adsKey, geocodeCallback, new BannerLoadCallback(this, context, adSize, geocodeCallback, 0));
    }

    public final void loadFallbackAd(Context context, int adSize, GeocodeCallback geocodeCallback) {
        m0_2.i(context, "context");
        String adsKey = ((AdLoader) this).getAdsKey(context, adSize, 8318);
        if (TextUtils.isEmpty(adsKey)) {
            checkApplication(context);
            // No key is left at this point, so the load stops here. The flag is reset before the
            // listener hears of the failure; a null listener makes this a silent stop.
            this.isLoading = false;
            if (geocodeCallback != null) {
                geocodeCallback.onFailure("AdUnitId is empty");
                return;
            }
            return;
        }
        // LoadAdCallback kind 0 casts the owner back to AdLoaderBase, clears isLoading and
        // forwards the received message to this same GeocodeCallback.
        requestAd(context, adsKey, geocodeCallback, new LoadAdCallback(this, context, geocodeCallback, 0));
    }
}
