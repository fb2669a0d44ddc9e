/*
 * Function2 that NativeLoaderBase passes to requestAdWithListener on the scenario and primary
 * steps. Invoked with an error String and a Number, it advances the chain: kind 0 (from
 * loadBanner) moves to loadFallbackBanner, and kind 1 (from loadScenario) moves to loadBanner. The
 * Number becomes the layoutType of the next step, so the next request uses the value given to
 * invoke rather than the layout stored at creation.
 */
package app.ads.loaders;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import listeners.ThumbnailTask;

public final class NativeLoadCallback extends Lambda implements Function2 {
    public final int kind;
    public final NativeLoaderBase owner;
    public final Context context;
    public final int size;
    public final ViewGroup container;
    public final ThumbnailTask listener;
    public final String scenario;
    public final int widthHint;
    public final int heightHint;

    /**
     * The parameter order differs from the field order: sizes and kind come first, owner and
     * scenario last. Callers in NativeLoaderBase follow this order, and swapping two of the int
     * arguments would still compile.
     */
    public NativeLoadCallback(int size, int widthHint, int heightHint, int kind, Context context, ViewGroup viewGroup, ThumbnailTask thumbnailTask, NativeLoaderBase nativeLoaderBase, String str) {
        super(2);
        this.kind = kind;
        this.owner = nativeLoaderBase;
        this.context = context;
        this.size = size;
        this.container = viewGroup;
        this.scenario = str;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.listener = thumbnailTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The second argument must be a Number; any other type throws ClassCastException
                // before the chain continues.
                int intValue = ((Number) obj2).intValue();
                m0_2.i(str, "errorMsg");
                NativeLoaderBase nativeLoaderBase = this.owner;
                nativeLoaderBase.checkApplication(this.context);
                nativeLoaderBase.loadFallbackBanner(this.size, intValue, this.widthHint, this.heightHint, this.context, this.container, this.listener, this.scenario);
                return unit;
            default:
                int intValue2 = ((Number) obj2).intValue();
                m0_2.i(str, "errorMsg");
                NativeLoaderBase nativeLoaderBase2 = this.owner;
                nativeLoaderBase2.checkApplication(this.context);
                // For a callback built by loadScenario, size is 4628, so this makes the same
                // loadBanner(4628, ...) call that loadScenario makes when its scenario id is
                // empty, only with the layoutType taken from the argument.
                nativeLoaderBase2.loadBanner(this.size, intValue2, this.widthHint, this.heightHint, this.context, this.container, this.listener, this.scenario);
                return unit;
        }
    }
}
