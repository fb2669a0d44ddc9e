/*
 * Function1 that AdLoaderBase.loadAd passes to requestAd. When invoked with a String, it continues
 * the owner's load chain with the stored size and callback, then returns Unit.
 */
package app.ads.loaders;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import listeners.GeocodeCallback;

public final class BannerLoadCallback extends Lambda implements Function1 {
    /**
     * 0 moves on to the fallback key; any other value restarts loadAd from the primary key.
     */
    public final int kind;
    public final AdLoaderBase owner;
    public final Context context;
    public final int adSize;
    public final GeocodeCallback callback;

    public BannerLoadCallback(AdLoaderBase owner, Context context, int adSize, GeocodeCallback callback, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.adSize = adSize;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The String argument is passed to m0_2.i and otherwise ignored. A non-String argument
        // throws ClassCastException, and the next step builds its own failure message.
        m0_2.i((String) obj, "it");
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.owner.checkApplication(this.context);
                this.owner.loadFallbackAd(this.context, this.adSize, this.callback);
                return unit;
            default:
                this.owner.checkApplication(this.context);
                // A restart reuses the stored size and callback, so each invocation retries with
                // the same inputs.
                this.owner.loadAd(this.context, this.adSize, this.callback);
                return unit;
        }
    }
}
