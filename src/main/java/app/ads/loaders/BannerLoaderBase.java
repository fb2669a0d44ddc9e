/*
 * Loads a banner into a container through a primary and then a fallback ad unit. Each unit is
 * resolved from the BannerAdapter subclass as a Pair of key string and view. loadBanner picks a
 * lookup code from the adapter's kind. An empty key drops straight to loadFallbackBanner;
 * otherwise requestBanner gets a BannerShowCallback that leads to the fallback when invoked.
 * loadFallbackBanner ends the chain. With no key it removes the container from activeContainers
 * and reports "AdUnitId is empty"; otherwise it hands requestBanner a BannerFailureCallback. Later
 * steps use the view from the Pair, not the caller's view.
 */
package app.ads.loaders;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import peldero.BannerListener;
import banner.BannerAdapter;
import base.Pair;
import kotlin.jvm.functions.Function1;
import handlers.BannerFailureCallback;
import listeners.GpuOutputListener;

public abstract class BannerLoaderBase implements LoaderInterface {
    public final LinkedHashMap pendingRequests = new LinkedHashMap();
    /**
     * Insertion-ordered set of containers; the fallback step removes a container once no ad unit
     * remains for it.
     */
    public final LinkedHashSet activeContainers = new LinkedHashSet();

    /**
     * Implementations receive the container, the resolved view, layout hints, the listener and a
     * Function1 that carries the next step of the chain.
     */
    public abstract void requestBanner(ViewGroup viewGroup, View view, int widthHint, int heightHint, int gravity, BannerListener bannerListener, Function1 booleanCallback);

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

    public final void loadBanner(Context context, int adSize, ViewGroup viewGroup, View view, int widthHint, int heightHint, int gravity, BannerListener bannerListener) {
        m0_2.i(context, "context");
        m0_2.i(viewGroup, "viewGroup");
        m0_2.i(view, "adView");
        // Only BannerAdapter subclasses work here: the cast throws ClassCastException for any
        // other subclass. The adapter's kind field picks the lookup code.
        BannerAdapter bannerAdapter = (BannerAdapter) this;
        Pair adPair;
        // Kinds 1 and 2 share one code, and kind 3 shares another with every other value. A kind
        // that needs its own key therefore needs a new case both here and in loadFallbackBanner.
        switch (bannerAdapter.kind) {
            case 0:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4319);
                break;
            case 1:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4325);
                break;
            case 2:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4325);
                break;
            case 3:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4322);
                break;
            default:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4322);
                break;
        }
        // The first element is the ad unit key and the second is the view to show; the casts
        // assume getAdPair returns a String and a View.
        String str = (String) adPair.first;
        View view2 = (View) adPair.second;
        boolean isEmpty = TextUtils.isEmpty(str);
        // This callback is created on both branches but is only handed to requestBanner when a key
        // exists. There, kind 0 makes it continue with loadFallbackBanner.
        BannerShowCallback bannerShowCallback = new BannerShowCallback(this, context, adSize, viewGroup, view2, widthHint, heightHint, gravity, bannerListener, 0);
        if (isEmpty) {
            checkApplication(context);
            // view2 replaces the caller's adView, so the fallback lookup starts from the view that
            // the primary lookup returned.
            loadFallbackBanner(context, adSize, viewGroup, view2, widthHint, heightHint, gravity, bannerListener);
            return;
        }
        requestBanner(viewGroup, view2, widthHint, heightHint, gravity, bannerListener, bannerShowCallback);
    }

    public final void loadFallbackBanner(Context context, int adSize, ViewGroup viewGroup, View view, int widthHint, int heightHint, int gravity, BannerListener bannerListener) {
        m0_2.i(context, "context");
        m0_2.i(viewGroup, "viewGroup");
        m0_2.i(view, "adView");
        BannerAdapter bannerAdapter = (BannerAdapter) this;
        Pair adPair;
        switch (bannerAdapter.kind) {
            case 0:
                // Each kind's fallback code differs from its primary code in loadBanner (for
                // example 4318 against 4319 for kind 0), so the two switches must stay aligned.
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4318);
                break;
            case 1:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4324);
                break;
            case 2:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4324);
                break;
            case 3:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4321);
                break;
            default:
                adPair = bannerAdapter.getAdPair(context, view, adSize, 4321);
                break;
        }
        String str = (String) adPair.first;
        View view2 = (View) adPair.second;
        // An empty key means no unit is left for this container, so the container is forgotten and
        // the listener gets the failure; a null listener makes this a silent stop.
        if (TextUtils.isEmpty(str)) {
            checkApplication(context);
            LinkedHashSet linkedHashSet = this.activeContainers;
            if (linkedHashSet.contains(viewGroup)) {
                linkedHashSet.remove(viewGroup);
            }
            if (bannerListener != null) {
                bannerListener.onFailure("AdUnitId is empty");
                return;
            }
            return;
        }
        // This last step passes requestBanner a BannerFailureCallback holding the container and
        // listener, instead of the BannerShowCallback used by loadBanner.
        requestBanner(viewGroup, view2, widthHint, heightHint, gravity, bannerListener, new BannerFailureCallback(this, context, viewGroup, bannerListener, 1));
    }
}
