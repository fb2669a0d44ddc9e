/*
 * Final failure handler shared by the three loader bases; each fallback step passes it to
 * requestAd with a kind that matches its own class. Invoked with a message String, it clears the
 * owner's isLoading flag, forwards the message to the stored callback's onFailure and returns
 * Unit. Kind 0 expects an AdLoaderBase, kind 1 an InterstitialLoaderBase and any other value a
 * RewardLoaderBase; a mismatched owner throws ClassCastException.
 */
package app.ads.loaders;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import listeners.GeocodeCallback;
import listeners.RewardCallback;

public final class LoadAdCallback extends Lambda implements Function1 {
    public final int kind;
    public final Context context;
    public final GeocodeCallback callback;
    /**
     * Typed as LoaderInterface so that one class can serve all three bases; the switch casts it
     * back.
     */
    public final LoaderInterface owner;

    public LoadAdCallback(LoaderInterface loaderInterface, Context context, GeocodeCallback geocodeCallback, int kind) {
        super(1);
        this.kind = kind;
        this.context = context;
        this.callback = geocodeCallback;
        this.owner = loaderInterface;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                m0_2.i(str, "it");
                AdLoaderBase adLoaderBase = (AdLoaderBase) this.owner;
                adLoaderBase.checkApplication(this.context);
                adLoaderBase.isLoading = false;
                GeocodeCallback geocodeCallback = this.callback;
                if (geocodeCallback != null) {
                    // Unlike the empty-key path, the listener here gets the message received by
                    // invoke rather than a fixed text.
                    geocodeCallback.onFailure(str);
                }
                return unit;
            case 1:
                m0_2.i(str, "it");
                InterstitialLoaderBase interstitialLoaderBase = (InterstitialLoaderBase) this.owner;
                interstitialLoaderBase.checkApplication(this.context);
                interstitialLoaderBase.isLoading = false;
                GeocodeCallback geocodeCallback2 = this.callback;
                if (geocodeCallback2 != null) {
                    geocodeCallback2.onFailure(str);
                }
                return unit;
            default:
                m0_2.i(str, "it");
                RewardLoaderBase rewardLoaderBase = (RewardLoaderBase) this.owner;
                rewardLoaderBase.isLoading = false;
                rewardLoaderBase.checkApplication(this.context);
                // RewardLoaderBase passes its RewardCallback through the GeocodeCallback
                // constructor parameter, so RewardCallback is a GeocodeCallback subtype and this
                // cast holds for kind 2 callers.
                GeocodeCallback geocodeCallback3 = (RewardCallback) this.callback;
                if (geocodeCallback3 != null) {
                    geocodeCallback3.onFailure(str);
                }
                return unit;
        }
    }
}
