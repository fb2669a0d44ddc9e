/*
 * Function1 that loadBanner hands to requestBanner; it holds every argument of the banner load so
 * the chain can resume later. When invoked with a String it continues on the owning
 * BannerLoaderBase and returns Unit: kind 0 goes to loadFallbackBanner, and other kinds rerun
 * loadBanner.
 */
package app.ads.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.m0_2;

import peldero.BannerListener;
import kotlin.base.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BannerShowCallback extends Lambda implements Function1 {
    public final int kind;
    public final BannerLoaderBase owner;
    public final Context context;
    public final int adSize;
    public final ViewGroup container;
    /**
     * This is the view returned by the primary lookup in loadBanner, not the caller's original
     * view.
     */
    public final View adView;
    public final int widthHint;
    public final int heightHint;
    public final int gravity;
    public final BannerListener listener;

    public BannerShowCallback(BannerLoaderBase bannerLoaderBase, Context context, int adSize, ViewGroup viewGroup, View view, int widthHint, int heightHint, int gravity, BannerListener bannerListener, int kind) {
        super(1);
        this.kind = kind;
        this.owner = bannerLoaderBase;
        this.context = context;
        this.adSize = adSize;
        this.container = viewGroup;
        this.adView = view;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.gravity = gravity;
        this.listener = bannerListener;
    }

    @Override
    public final Object invoke(Object obj) {
        // The message is passed to m0_2.i and not forwarded. If loadFallbackBanner also runs out
        // of keys, it reports its own "AdUnitId is empty" text.
        m0_2.i((String) obj, "it");
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.owner.checkApplication(this.context);
                this.owner.loadFallbackBanner(this.context, this.adSize, this.container, this.adView, this.widthHint, this.heightHint, this.gravity, this.listener);
                return unit;
            default:
                this.owner.checkApplication(this.context);
                // Rerunning loadBanner repeats the kind-based lookup with the stored view, so the
                // adapter's kind at the time of the call, not at creation, decides the code.
                this.owner.loadBanner(this.context, this.adSize, this.container, this.adView, this.widthHint, this.heightHint, this.gravity, this.listener);
                return unit;
        }
    }
}
