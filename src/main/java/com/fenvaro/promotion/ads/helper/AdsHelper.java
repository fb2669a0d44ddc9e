package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adcallback.AdCallback;
import adcallback.AdFlowCallback;

import adlisteners.AdListenerBase;

import adrules.ShowFrequency;

import adsconfig.AdsConfig;

import androidx.activity.d_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdManagerBase;
import app.ads.core.AdsKeyProvider;
import app.ads.source.AdSource;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import functions.BooleanCallback;

import interstitial.BackCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * The app's ad manager, one per Application: consent, SDK start-up, the ad sources tried in turn
 * for full-screen, rewarded and native ads, banners in given layouts, the exit ad layout and the
 * app-open ad. Ad unit ids come from the Application (AdsKeyProvider). With the ads SDK stand-in
 * no request ever fills: loads report failure, nothing is shown and the layouts stay empty.
 */
public final class AdsHelper {
    private static final String TAG = "AdsHelper";
    /** Ad type codes of the unit-id lookup. */
    public static final int TYPE_INTERSTITIAL = 100;
    public static final int TYPE_APP_OPEN = 200;
    public static final int TYPE_REWARDED = 400;

    /** The singleton holder; Companion is the same object under the name Kotlin code uses. */
    public static final AdsConfig HOLDER = new AdsConfig((BooleanCallback) application -> new AdsHelper((Application) application));
    public static final AdsConfig Companion = HOLDER;

    public final Application application;
    public final ConsentInformation consentInformation;
    /** Set once consent has been asked for, so later focus changes do not ask again. */
    public boolean consentRequested;
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /** Sources tried in order for full-screen and rewarded ads. */
    public final ArrayList adSources = new ArrayList();
    /** Sources tried in order for native ads. */
    public final ArrayList nativeAdSources = new ArrayList();
    public final ShowFrequency frequency = new ShowFrequency(2);
    /** True while an interstitial is on screen. */
    public boolean showing;
    /** Set by screens that must not be interrupted by ads. */
    public boolean adsPaused;
    public boolean adBlocked;
    /** The preloaded exit native ad; stays null while no ad fills. */
    public FrameLayout exitBannerLayout;
    /** App-open ad state. */
    public boolean isAppOpenEnabled = true;
    public boolean needsReload = true;
    public boolean skipNextShow;
    public WeakReference<Activity> activityRef;
    public final ArrayList<Class<?>> excludedActivities = new ArrayList<>();
    public AppOpenAd appOpenAd;

    public AdsHelper(Application application) {
        this.application = application;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(application);
        AdSource admob = new AdManagerBase() {
        };
        adSources.add(admob);
        nativeAdSources.add(admob);
        // The app-open ad on return: the activity in front is remembered, the ad screens never
        // get one, and each time the process comes back to the foreground the app-open handler
        // (d_2 kind 27) runs.
        excludedActivities.add(AppOpenAdsActivity.class);
        excludedActivities.add(AdActivity.class);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                new d_2(27, AdsHelper.this).run();
            }
        });
    }

    public static AdsHelper getInstance(Application application) {
        AdsConfig holder = HOLDER;
        if (holder.instance == null) {
            synchronized (holder) {
                if (holder.instance == null) {
                    holder.instance = ((BooleanCallback) holder.factory).invoke(application);
                    holder.factory = null;
                }
            }
        }
        return (AdsHelper) holder.instance;
    }

    public static AdsHelper get(Application application) {
        return getInstance(application);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /** Starts the ads SDK and preloads the app-open ad. */
    public void initializeAds() {
        MobileAds.initialize(application);
        reloadAds(this);
    }

    /** Ads show once started, unless a screen holds them off or the user is ad-free. */
    public boolean canShowAds() {
        return adsInitialized.get() && !adsPaused && !adBlocked && !ads.AdUtils.isAdFree(application);
    }

    /** The ad unit id of an ad type at a source's position, from the Application. */
    public String getAdsKey(int source, int type) {
        if (application instanceof AdsKeyProvider) {
            return ((AdsKeyProvider) application).getAdsKey(source, type);
        }
        return "";
    }

    /**
     * Loads an ad of the given type from the sources left in the iterator, one after the other
     * until one fills; callback hears of the ad, or of the last failure once all have failed.
     */
    public void loadAd(Context context, ListIterator sources, int type, AdCallback callback) {
        loadNext(context, sources, type, callback, "No ad source");
    }

    private void loadNext(Context context, ListIterator sources, int type, AdCallback callback, String lastError) {
        if (!sources.hasNext()) {
            callback.onFailed(lastError);
            return;
        }
        int index = sources.nextIndex();
        AdSource source = (AdSource) sources.next();
        source.loadAd(context, getAdsKey(index, type), message -> loadNext(context, sources, type, callback, message), ad -> {
            callback.onLoaded(ad);
            return Unit.INSTANCE;
        });
    }

    /** Loads up to count ads of the type; only the first source that fills is used. */
    public void loadAds(Context context, ListIterator sources, int type, int count, String placement, int flags, AdCallback callback) {
        loadAd(context, sources, type, callback);
    }

    public void loadRewardedAd(Context context, AdCallback callback) {
        loadAd(context, adSources.listIterator(), TYPE_REWARDED, callback);
    }

    /** Shows a loaded rewarded ad; no rewarded ad is ever loaded here, so nothing is shown. */
    public void showRewardedAd(Activity activity, String placement, AdFlowCallback callback) {
        Log.i(TAG, "showRewardedAd: no rewarded ad loaded for " + placement);
    }

    /** Shows a loaded native ad in the view; no native ad ever loads, so nothing is shown. */
    public void showNativeAd(ListIterator sources, AdListenerBase ad, ViewGroup adView) {
    }

    /**
     * Shows an interstitial if one is loaded and the show rule allows it, and returns whether it
     * did; callback then hears when it ends. Without a loaded ad this returns false, and the next
     * one is requested.
     */
    public boolean showInterstitialAd(Activity activity, String placement, boolean count, BackCallback callback) {
        if (!canShowAds()) {
            return false;
        }
        if (count) {
            frequency.shownCount++;
        }
        loadAd(activity.getApplicationContext(), adSources.listIterator(), TYPE_INTERSTITIAL, new AdCallback() {
            @Override
            public void onLoaded(Object ad) {
            }

            @Override
            public void onFailed(String message) {
                Log.i(TAG, "interstitial: " + message);
            }
        });
        return false;
    }

    public boolean tryShowInterstitial(Activity activity, String placement, boolean count, BackCallback callback) {
        return showInterstitialAd(activity, placement, count, callback);
    }

    /** Ends an interstitial's show state (it was dismissed or failed to show). */
    public static void resetShowState(AdsHelper helper) {
        helper.showing = false;
    }

    /** After an ad closed with dismissOnClose, the activity that opened it closes too. */
    public static void j(AdsHelper helper, Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Requests the app-open ad; it stays due for reload while none fills. */
    public static void reloadAds(AdsHelper helper) {
        AppOpenAd.load(helper.application, helper.getAdsKey(0, TYPE_APP_OPEN), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        helper.appOpenAd = ad;
                        helper.needsReload = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.i(TAG, "app-open: " + error.getMessage());
                        helper.appOpenAd = null;
                        helper.needsReload = true;
                    }
                });
    }

    /** Opens the app-open ad screen over the activity when an app-open ad is loaded. */
    public static void showAd(AdsHelper helper, Activity activity) {
        if (helper.appOpenAd != null) {
            activity.startActivity(new Intent(activity, AppOpenAdsActivity.class));
        }
    }

    /** Shows the loaded app-open ad over the app-open ad screen. */
    public void showAppOpenAd(AppOpenAdsActivity activity) {
        AppOpenAd ad = appOpenAd;
        if (ad != null) {
            appOpenAd = null;
            needsReload = true;
            ad.show(activity);
        }
    }

    /** Called before the app opens an outside picker, so coming back shows no app-open ad. */
    public void onPickerLaunch() {
        skipNextShow = true;
    }

    /** Loads a banner into the layout. The stand-in SDK fills none, so the layout stays empty. */
    public static void loadBannerAd(AdsHelper helper, Context context, FrameLayout layout) {
        Log.i(TAG, "banner: no fill");
    }

    public static void showBannerAd(AdsHelper helper, Context context, FrameLayout layout) {
        loadBannerAd(helper, context, layout);
    }

    public static void loadBanner(AdsHelper helper, Context context, FrameLayout layout) {
        loadBannerAd(helper, context, layout);
    }

    public void showBanner(Activity activity, FrameLayout layout) {
        loadBannerAd(this, activity, layout);
    }

    /** Removes the banner from the layout. */
    public void releaseBannerAd(ViewGroup layout) {
        layout.removeAllViews();
    }

    public void destroyBanner(ViewGroup layout) {
        releaseBannerAd(layout);
    }

    /** Resumes the banner shown in the layout; an empty layout has none. */
    public void resumeBanner(ViewGroup layout) {
    }

    /** The exit ad layout, or null while no exit ad has filled. */
    public FrameLayout getExitAdLayout() {
        return exitBannerLayout;
    }

    /** Drops the exit ad and the app-open ad when the home screen goes away. */
    public void release() {
        exitBannerLayout = null;
        appOpenAd = null;
        activityRef = null;
    }
}
