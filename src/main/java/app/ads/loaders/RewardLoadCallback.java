/*
 * Function1 that RewardLoaderBase.loadAd gives to requestAd. When invoked with a String, it
 * continues the load chain with the stored size and RewardCallback and returns Unit: kind 0 goes
 * to loadFallbackAd, and other kinds restart loadAd.
 */
package app.ads.loaders;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import listeners.RewardCallback;

public final class RewardLoadCallback extends Lambda implements Function1 {
    public final int kind;
    public final RewardLoaderBase owner;
    public final Context context;
    public final int size;
    /**
     * Kept as a RewardCallback so that loadAd and loadFallbackAd receive the type they declare.
     */
    public final RewardCallback callback;

    public RewardLoadCallback(RewardLoaderBase rewardLoaderBase, Context context, int size, RewardCallback rewardCallback, int kind) {
        super(1);
        this.kind = kind;
        this.owner = rewardLoaderBase;
        this.context = context;
        this.size = size;
        this.callback = rewardCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is passed to m0_2.i and then dropped; a non-String argument throws
        // ClassCastException.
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
