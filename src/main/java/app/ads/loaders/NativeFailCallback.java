/*
 * Function2 that NativeLoaderBase.loadFallbackBanner gives to requestAdWithListener as the last
 * step of the native chain. Invoked with an error String and a Number, it removes the container
 * from the owner's activeContainers. It then forwards the error to the ThumbnailTask, if one is
 * set, and returns Unit.
 */
package app.ads.loaders;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.LinkedHashSet;

import kotlin.base.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import listeners.ThumbnailTask;

public final class NativeFailCallback extends Lambda implements Function2 {
    public final NativeLoaderBase owner;
    public final Context context;
    public final ViewGroup container;
    public final ThumbnailTask listener;

    public NativeFailCallback(NativeLoaderBase nativeLoaderBase, Context context, ViewGroup viewGroup, ThumbnailTask thumbnailTask) {
        super(2);
        this.owner = nativeLoaderBase;
        this.context = context;
        this.container = viewGroup;
        this.listener = thumbnailTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        ((Number) obj2).intValue();
        m0_2.i(str, "errorMsg");
        Context context = this.context;
        NativeLoaderBase nativeLoaderBase = this.owner;
        nativeLoaderBase.checkApplication(context);
        LinkedHashSet linkedHashSet = nativeLoaderBase.activeContainers;
        ViewGroup viewGroup = this.container;
        // This is the same removal as the empty-id branch of loadFallbackBanner, so both ends of
        // the chain leave activeContainers without this container.
        if (CollectionsKt.contains(linkedHashSet, viewGroup)) {
            j1_2.a(linkedHashSet);
            linkedHashSet.remove(viewGroup);
        }
        ThumbnailTask thumbnailTask = this.listener;
        if (thumbnailTask != null) {
            thumbnailTask.onFailure(str);
        }
        return Unit.INSTANCE;
    }
}
