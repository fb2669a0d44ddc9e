/*
 * Loads an ad through a primary key and then a fallback key from the InterstitialAdapter subclass;
 * the adapter's kind chooses the lookup code at each step. An empty primary key goes straight to
 * loadFallbackAd. A non-empty one is requested with an InterstitialLoadCallback that leads to the
 * fallback when invoked. The fallback step either stops with "AdUnitId is empty" after clearing
 * isLoading, or requests with LoadAdCallback kind 1, which clears isLoading and forwards the
 * received message.
 */
package app.ads.loaders;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.jvm.functions.Function1;
import interstitial.InterstitialAdapter;
import listeners.GeocodeCallback;
import listeners.GpuOutputListener;

public abstract class InterstitialLoaderBase implements LoaderInterface {
    /**
     * This class only ever clears this flag, on the two failure ends of the fallback step.
     */
    public boolean isLoading;

    public abstract void requestAd(Context context, String str, GeocodeCallback geocodeCallback, Function1 booleanCallback);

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
        // The cast requires an InterstitialAdapter subclass, otherwise ClassCastException. Its
        // kind picks the code passed to getAdsKey, and any kind other than 0 or 1 uses the
        // default.
        InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this;
        String str;
        switch (interstitialAdapter.kind) {
            case 0:
                str = interstitialAdapter.getAdsKey(context, adSize, 5319);
                break;
            case 1:
                str = interstitialAdapter.getAdsKey(context, adSize, 5322);
                break;
            default:
                str = interstitialAdapter.getAdsKey(context, adSize, 5325);
                break;
        }
        if (TextUtils.isEmpty(str)) {
            checkApplication(context);
            loadFallbackAd(context, adSize, geocodeCallback);
            return;
        }
        requestAd(context, str, geocodeCallback, new InterstitialLoadCallback(this, context, adSize, geocodeCallback, 0));
    }

    public final void loadFallbackAd(Context context, int adSize, GeocodeCallback geocodeCallback) {
        m0_2.i(context, "context");
        InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this;
        String str;
        // Each kind's fallback code differs from its primary code in loadAd (5318/5319, 5321/5322,
        // 5324/5325), so keep both switches aligned when adding a kind.
        switch (interstitialAdapter.kind) {
            case 0:
                str = interstitialAdapter.getAdsKey(context, adSize, 5318);
                break;
            case 1:
                str = interstitialAdapter.getAdsKey(context, adSize, 5321);
                break;
            default:
                str = interstitialAdapter.getAdsKey(context, adSize, 5324);
                break;
        }
        if (TextUtils.isEmpty(str)) {
            checkApplication(context);
            // The flag is cleared before the callback runs, so the callback already sees the
            // loader as not loading.
            this.isLoading = false;
            if (geocodeCallback != null) {
                geocodeCallback.onFailure("AdUnitId is empty");
                return;
            }
            return;
        }
        // Kind 1 makes LoadAdCallback cast the owner to InterstitialLoaderBase; any other kind
        // would cast this loader to the wrong base class.
        requestAd(context, str, geocodeCallback, new LoadAdCallback(this, context, geocodeCallback, 1));
    }
}
