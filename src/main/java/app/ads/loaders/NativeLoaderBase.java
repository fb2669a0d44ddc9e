/*
 * Loads a native ad into a container through up to three ad unit ids supplied by the subclass: a
 * scenario id, a size-based primary id and a size-based fallback id. loadScenario falls to
 * loadBanner with size 4628, and loadBanner falls to loadFallbackBanner. Each step falls through
 * either at once on an empty id or later, when the NativeLoadCallback passed to
 * requestAdWithListener is invoked. The last step has no further fallback: an empty id or a
 * NativeFailCallback invocation removes the container from activeContainers and reports to the
 * ThumbnailTask.
 */
package app.ads.loaders;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import peldero.ObserverWrapper;
import adlisteners.AdListenerBase;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import listeners.GpuOutputListener;
import listeners.ThumbnailTask;

public abstract class NativeLoaderBase implements LoaderInterface {
    public abstract String getAdUnitId(Context context, int size);
    public abstract String getScenarioAdUnitId(Context context);
    public abstract String getFallbackAdUnitId(Context context, int size);
    public abstract void requestScenario(Context context, int size, String str, int layoutType, ObserverWrapper observerWrapper);
    /**
     * Containers tracked by this loader; the final failure paths here and in NativeFailCallback
     * remove a container from it.
     */
    public final LinkedHashSet activeContainers;
    public abstract boolean canShow(AdListenerBase adListenerBase, ViewGroup viewGroup);
    public final LinkedHashMap pendingRequests;
    public abstract void attachLayout(FrameLayout frameLayout);
    /**
     * Receives the resolved id, the layout and size hints, the listener and a Function2 taking an
     * error String and a Number; invoking that Function2 continues or ends the chain.
     */
    public abstract void requestAdWithListener(Context context, ViewGroup viewGroup, String str, int layoutType, String str2, int widthHint, int heightHint, ThumbnailTask thumbnailTask, Function2 suspendFunction2);
    public abstract void requestBanner(Context context, ViewGroup viewGroup, String str, int layoutType, int widthHint, ObserverWrapper observerWrapper);

    {
        // The instance initializer creates both collections before any subclass constructor body
        // runs.
        this.pendingRequests = new LinkedHashMap();
        this.activeContainers = new LinkedHashSet();
    }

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

    /**
     * Size comes first and context fifth; NativeLoadCallback relies on this order when it calls
     * back in.
     */
    public final void loadBanner(int size, int layoutType, int widthHint, int heightHint, Context context, ViewGroup viewGroup, ThumbnailTask thumbnailTask, String str) {
        String adUnitId = getAdUnitId(context, size);
        if (TextUtils.isEmpty(adUnitId)) {
            checkApplication(context);
            loadFallbackBanner(size, layoutType, widthHint, heightHint, context, viewGroup, thumbnailTask, str);
        } else {
            // Kind 0 makes the callback continue with loadFallbackBanner using the same size,
            // hints, container, listener and scenario.
            requestAdWithListener(context, viewGroup, adUnitId, layoutType, str, widthHint, heightHint, thumbnailTask, new NativeLoadCallback(size, widthHint, heightHint, 0, context, viewGroup, thumbnailTask, this, str));
        }
    }

    public final void loadScenario(int layoutType, int widthHint, int heightHint, Context context, ViewGroup viewGroup, ObserverWrapper observerWrapper, String str) {
        m0_2.i(context, "context");
        // The scenario string is forwarded to every later request and callback.
        m0_2.i(str, "scenario");
        String scenarioAdUnitId = getScenarioAdUnitId(context);
        if (TextUtils.isEmpty(scenarioAdUnitId)) {
            checkApplication(context);
            // ObserverWrapper is passed where a ThumbnailTask is expected, so it must be a
            // ThumbnailTask subtype; failures further down the chain are reported to it.
            loadBanner(4628, layoutType, widthHint, heightHint, context, viewGroup, observerWrapper, str);
        } else {
            // Kind 1 routes an invocation to loadBanner with size 4628 rather than straight to the
            // fallback.
            requestAdWithListener(context, viewGroup, scenarioAdUnitId, layoutType, str, widthHint, heightHint, observerWrapper, new NativeLoadCallback(4628, widthHint, heightHint, 1, context, viewGroup, observerWrapper, this, str));
        }
    }

    public final void loadFallbackBanner(int size, int layoutType, int widthHint, int heightHint, Context context, ViewGroup viewGroup, ThumbnailTask thumbnailTask, String str) {
        String fallbackAdUnitId = getFallbackAdUnitId(context, size);
        if (TextUtils.isEmpty(fallbackAdUnitId)) {
            checkApplication(context);
            LinkedHashSet linkedHashSet = this.activeContainers;
            // The removal happens before the listener is told, so the listener already sees the
            // container gone from activeContainers.
            if (CollectionsKt.contains(linkedHashSet, viewGroup)) {
                j1_2.a(linkedHashSet);
                linkedHashSet.remove(viewGroup);
            }
            if (thumbnailTask != null) {
                thumbnailTask.onFailure("AdUnitId is empty");
                return;
            }
            return;
        }
        // On invocation, NativeFailCallback ends the chain, doing the same removal and
        // notification but with the received message.
        requestAdWithListener(context, viewGroup, fallbackAdUnitId, layoutType, str, widthHint, heightHint, thumbnailTask, new NativeFailCallback(this, context, viewGroup, thumbnailTask));
    }
}
