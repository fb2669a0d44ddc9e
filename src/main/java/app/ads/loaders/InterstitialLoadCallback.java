/*
 * Function1 that InterstitialLoaderBase.loadAd passes to requestAd; when invoked with a String it
 * moves the owner's load chain on. Kind 0 continues with loadFallbackAd, and any other kind
 * restarts loadAd, both using the stored size and callback.
 */
package app.ads.loaders;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import listeners.GeocodeCallback;

public final class InterstitialLoadCallback extends Lambda implements Function1 {
    public final int kind;
    public final InterstitialLoaderBase owner;
    public final Context context;
    /**
     * Passed unchanged as the adSize argument when the chain continues.
     */
    public final int size;
    public final GeocodeCallback callback;

    public InterstitialLoadCallback(InterstitialLoaderBase owner, Context context, int size, GeocodeCallback callback, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the argument's type matters here. The text is not passed on, because the next step
        // either requests again or reports its own message.
        m0_2.i((String) obj, "it");
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.owner.checkApplication(this.context);
                this.owner.loadFallbackAd(this.context, this.size, this.callback);
                return unit;
            default:
                this.owner.checkApplication(this.context);
                this.owner.loadAd(this.context, this.size, this.callback);
                return unit;
        }
    }
}
