/*
 * Hosts the gallery home screen and its exit and promotion flow. onCreate applies the theme, loads
 * the process-wide AdUtils promotion state once, builds the content and places a HomeFragment.
 * onBackPressed then works through that fragment's selection modes before choosing to finish, show
 * a rate dialog or show an exit dialog, using the AdUtils state loaded earlier.
 * onWindowFocusChanged starts the consent request and ad setup through the shared AdsHelper.
 * onDestroy writes the AdUtils counters back to preferences and clears them, so the next creation
 * loads them again.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import app.album.MediaItem;
import app.album4.PhotosFragment;
import app.detail3.SavedStateProvider;
import app.detail3.ViewModelStoreProvider;
import app.event.ActivityReenterEvent;
import app.event.HomeActivityResultEvent;
import app.gallery.fragment.GalleryRunnable;
import app.home.HomeViewModel;
import app.menu.HomeFragment;
import app.util.ActivityBase;
import app.security.SecurePrefs;

import activities.PermissionActivity2;


import adsapp.AdsAppConfig;

import album.picker.BaseAlbumFragment;


import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.ads.pk;
import com.google.android.gms.internal.play_billing.m0_2;

import com.google.android.ump.ConsentRequestParameters;

import gallery.loading.LoadState;
import gallery.photomanager.photogallery.hidepictures.R;

import adlisteners.AdListenerBase;

import adsconfig.AdsConfig;

import navigation.FragmentManagerExt;

import common.MediaUtils;

import editor.core.EnumNames;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;

import promotion.applist.AdUtils;
import promotion.data.AdItem;
import promotion.data.HomeAdsCallback;
import promotion.exitdialog.BottomExitDialogFragment;
import promotion.exitdialog.RateDialogFragment;

import tasks.DelayedTask;

import ui.contract.Labelled;

import util.AppHelper;
import util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class HomeActivity extends PermissionActivity2 implements Labelled
{
    public static final int INITIAL_STATE;

    /**
     * ViewModelLazy resolves HomeViewModel on first access. It takes its store, its factory and
     * its creation extras from the three providers, in that order.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HomeViewModel.class), new ViewModelStoreProvider(this, 9), new ViewModelStoreProvider(this, 8), new SavedStateProvider(this, 4));

    /**
     * Assigned in onCreate on a fresh start; onBackPressed throws if it is still null when
     * reached.
     */
    public HomeFragment homeFragment = null;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Passes a shared-element return from a detail screen on to subscribers as an
     * ActivityReenterEvent. The event carries the returned item and the name of the fragment it
     * came from.
     */
    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        EventBus dispatcher;
        MediaItem item;
        if (resultCode == -1 && data != null) {
            // The extras hold a MediaItem parcelable, so the bundle needs that class's loader to
            // unparcel it.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            item = data.getParcelableExtra("key-result-shared");
            String fragment = data.getStringExtra("args-from-fragment");
            // If the result is OK but has no item, no event is posted; the framework call below
            // still runs in every case.
            if(item != null) {
                dispatcher = EventBus.getDefault();
                dispatcher.post(new ActivityReenterEvent(item, fragment));
            }
        }
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Every result, whatever its request code, is rebroadcast on the default EventBus as a
     * HomeActivityResultEvent. Fragments that subscribe there can react to it without overriding
     * this callback.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus dispatcher = EventBus.getDefault();
        dispatcher.post(new HomeActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public final void onBackPressed() {
        // Any entry on the fragment manager's back stack hands the press to the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // From here Back first leaves any selection mode and only then moves on to the exit flow.
        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment == null) {
            m0_2.v("mHomeFragment");
            throw null;
        }
        PhotosFragment photosFragment = homeFragment.photosFragment;
        if (photosFragment == null) {
            m0_2.v("mPhotosFragment");
            throw null;
        }
        boolean handled;
        // In photo select mode the press only runs GalleryRunnable on the photos fragment and is
        // consumed; the activity stays open.
        if (photosFragment.inSelectMode) {
            new GalleryRunnable(photosFragment, 0).run();
            handled = true;
        } else {
            BaseAlbumFragment albumFragment = homeFragment.albumFragment;
            if (albumFragment == null) {
                m0_2.v("mAlbumFragment");
                throw null;
            }
            // The album fragment is consulted only when the photos fragment is not selecting; its
            // select mode consumes the press through postUpdateAlbums.
            if (!albumFragment.getMIsSelectMode()) {
                handled = false;
            } else {
                albumFragment.postUpdateAlbums();
                handled = true;
            }
        }
        if (!handled) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the activity
            // finishes without any dialog.
            if (getResources().getConfiguration().orientation == 2) {
                finish();
            } else if (!com.bumptech.glide.e_2.m()) {
                finish();
            } else if (!isFinishing()) {
                // The preferences may not be loaded yet, so they are fetched here on demand before
                // the APP_RATE flag is read.
                if (AdUtils.prefs == null) {
                    AdUtils.prefs = PreferenceManager.getDefaultSharedPreferences(this);
                }
                // Until APP_RATE is true the rate dialog is shown in place of the exit dialog.
                if (AdUtils.prefs.getBoolean("APP_RATE", false)) {
                    if (AdUtils.isPromotionDisabled(this)) {
                        finish();
                    } else {
                        Application application = getApplication();
                        AdsConfig companion = AdsHelper.Companion;
                        ViewGroup bannerLayout = AppHelper.getAdsHelper(application).exitBannerLayout;
                        // A loaded exit banner is detected by the banner layout having at least
                        // one child view.
                        int bannerShown = 0;
                        if (bannerLayout != null && bannerLayout.getChildCount() > 0) {
                            bannerShown = 1;
                        }
                        ArrayList appList = AdUtils.appList;
                        if (appList != null && !appList.isEmpty()) {
                            AdItem adItem;
                            // An index past the end falls back to the first entry; with three apps
                            // and currentIndex 3, item 0 is used.
                            if (appList.size() <= AdUtils.currentIndex) {
                                adItem = (AdItem) appList.get(0);
                            } else {
                                adItem = (AdItem) appList.get(AdUtils.currentIndex);
                            }
                            // Exits directly when the promoted app is already installed and there
                            // is either no banner or the exit ad is limited; in all other cases
                            // the bottom exit dialog is shown. With no app list at all, the dialog
                            // needs a shown banner that is not limited.
                            if (MediaUtils.isAppInstalled(this, adItem.packageName)
                                    && (bannerShown == 0 || AdUtils.isExitAdLimited(this))) {
                                finish();
                            } else {
                                new BottomExitDialogFragment().show(getSupportFragmentManager(), "gg.b");
                            }
                        } else if (bannerShown != 0 && !AdUtils.isExitAdLimited(this)) {
                            new BottomExitDialogFragment().show(getSupportFragmentManager(), "gg.b");
                        } else {
                            finish();
                        }
                    }
                } else {
                    new RateDialogFragment().show(getSupportFragmentManager(), "gg.c");
                }
            }
        }
    }

    /**
     * Sets the theme, loads the promotion state, builds the window and places the home fragment.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean darkTheme = ThemeHelper.getInstance(this).isDarkTheme();
        // setTheme has to run before super.onCreate and setContentView, or the views would be
        // inflated with the manifest theme.
        setTheme(darkTheme ? R.style.CGallery_Home_Dark : R.style.CGallery_Home_Light);
        super.onCreate(savedInstanceState);
        // AdUtils fields are static, so they are loaded once and then kept until onDestroy clears
        // initialized.
        if (!AdUtils.initialized) {
            SharedPreferences preferences = AdUtils.prefs = PreferenceManager.getDefaultSharedPreferences(this);
            AdUtils.currentIndex = 0;
            AdUtils.appOpenTimes = preferences.getInt("app_open_times", 0);
            if (!AdUtils.isPromotionDisabled(this)) {
                ArrayList euCountries = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.eu_country)));
                String country = Locale.getDefault().getCountry();
                ArrayList targetCountries = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.target_country)));

                // The target list is compared in lower case and the EU list in upper case. For
                // locale country DE, a target entry de gives de; failing that, an EU entry DE
                // gives eu; otherwise the result is empty.
                AdUtils.countryPath = targetCountries.contains(country.toLowerCase()) ? country.toLowerCase() : euCountries.contains(country.toUpperCase()) ? "eu" : "";
                // A match becomes a path segment such as /de, and the app list path is built from
                // V3, that segment and /PhotoAppList.xml.
                if (!TextUtils.isEmpty(AdUtils.countryPath)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("/");
                    sb.append(AdUtils.countryPath);
                    AdUtils.countryPath = sb.toString();
                    StringBuilder sb2 = new StringBuilder("V3");
                    AdUtils.appListPath = EnumNames.appendTwoStrings(sb2, AdUtils.countryPath, "/PhotoAppList.xml");
                } else {
                    // With no match the default list path V3/PhotoAppList.xml is used, with no
                    // country segment.
                    AdUtils.countryPath = "";
                    AdUtils.appListPath = "V3/PhotoAppList.xml";
                }
                // Icon and flash-image directories live under the app's private files directory
                // and are created if missing.
                StringBuilder sb3 = new StringBuilder();
                sb3.append(getFilesDir());
                sb3.append("/icon/");
                AdUtils.iconDir = sb3.toString();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(getFilesDir());
                sb4.append("/flashimg/");
                AdUtils.flashImageDir = sb4.toString();
                File file = new File(AdUtils.iconDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(AdUtils.flashImageDir);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                // These counters are read back from preferences so they survive across launches;
                // onDestroy writes them again.
                AdUtils.startDialogTimes = AdUtils.prefs.getInt("start_dialog_times", 0);
                AdUtils.playIconIndex = AdUtils.prefs.getInt("PLAY_ICON_INDEX", 0);
                AdUtils.exitDialogShowedCount = AdUtils.prefs.getInt("exit_dialog_showed_count", 0);
            }
            AdUtils.initialized = true;
        }
        // The immersive window setup is done before setContentView.
        ActivityBase.setupImmersiveWindow(this, darkTheme, 0, false, false, 0, 30);
        setContentView(gallery.photomanager.photogallery.hidepictures.R.layout.activity_home);
        // The stored screen-flip setting decides the orientation the activity starts in.
        applyOrientation(SecurePrefs.Companion.getInstance(this).getScreenFlip());
        // On a fresh start a new HomeFragment is placed in the container. On recreation the
        // fragment manager already holds the restored fragments, so nothing new is added and the
        // existing ones are walked instead.
        if (savedInstanceState == null) {
            this.homeFragment = new HomeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            HomeFragment homeFragment = this.homeFragment;
            if (homeFragment != null) {
                transaction.j(R.id.container, homeFragment, null);
                transaction.e(true);
            } else {
                m0_2.v("mHomeFragment");
                throw null;
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            m0_2.h(fragmentManager, "supportFragmentManager");
            FragmentManagerExt.forEachFragment(fragmentManager, new androidx.fragment.app.j_2(19, this));
        }
        // DelayedTask runs on the main thread one second after creation.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(4, this), 1000);
    }

    /**
     * Tears down the loading listeners and the promotion state, and persists the counters.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LoadState loadState;
        // LoadState is a lazily created singleton; taking the lock ensures only one instance is
        // made even on concurrent first access.
        synchronized (LoadState.lock) {
            if (LoadState.instance == null) {
                LoadState.instance = new LoadState();
            }
            loadState = LoadState.instance;
        }
        ArrayList arrayList = loadState.items;
        // Each pending listener is cancelled before the list is emptied, so none of them fires
        // after the activity is gone.
        for (AdListenerBase listener : (ArrayList<AdListenerBase>) arrayList) {
            listener.cancel();
        }

        // setValue must run on the main thread, which holds here because onDestroy is a
        // main-thread callback.
        loadState.liveData.setValue(new ArrayList<>());
        arrayList.clear();
        Application application = getApplication();
        AdUtils.active = false;
        SharedPreferences prefs = AdUtils.prefs;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            // Counts are saved one higher than in memory: if app_open_times was loaded as 4, then
            // 5 is written. apply writes asynchronously.
            edit.putInt("app_open_times", AdUtils.appOpenTimes + 1);
            edit.putInt("exit_dialog_showed_count", AdUtils.exitDialogShowedCount + 1);
            edit.putInt("PLAY_ICON_INDEX", AdUtils.playIconIndex);
            edit.apply();
        }
        // Clearing initialized and the caches makes the next onCreate load everything from
        // preferences again.
        AdUtils.initialized = false;
        AdUtils.dataLoaded = false;
        AdUtils.appOpenTimes = 0;
        AdUtils.cachedApps = null;
        AdUtils.cachedIcons = null;
        AdUtils.appList = null;
        AdUtils.cachedDialogs = null;
        AdUtils.exitDialogShowedCount = 0;
        AdsConfig companion = AdsHelper.Companion;
        // Frees the ads held by the application-wide helper last, after the promotion state is
        // reset.
        AppHelper.getAdsHelper(application).release();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    /**
     * Runs on every focus change. The flags on AdsHelper keep the consent request and the ad setup
     * from repeating.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        pk adsState = new pk();
        Application application = getApplication();
        AdsConfig companion = AdsHelper.Companion;
        AdsHelper adsHelper = AppHelper.getAdsHelper(application);
        HomeAdsCallback callback = new HomeAdsCallback(this, adsState);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        Application helperApplication = adsHelper.application;
        if (helperApplication instanceof AdsAppConfig) {
            ((AdsAppConfig) helperApplication).getClass();
        }
        // consentRequested is set before the request starts, so later focus changes do not request
        // again while one is pending.
        if (!adsHelper.consentRequested) {
            adsHelper.consentRequested = true;
            ConsentRequestParameters request = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            androidx.fragment.app.g_2 onSuccess = new androidx.fragment.app.g_2(holder, adsHelper, this, callback);
            // A failed update is handled as a form closed with an error: ads start when consent
            // allows them.
            adsHelper.consentInformation.requestConsentInfoUpdate(this, request, onSuccess, onSuccess::onConsentFormDismissed);
        }
        // getAndSet makes only the first caller that sees ads allowed start them and signal the
        // callback, even after many focus changes.
        if (adsHelper.canRequestAds() && !adsHelper.adsInitialized.getAndSet(true)) {
            adsHelper.initializeAds();
            callback.onReady();
        }
    }

    /**
     * The label reported through Labelled is the password stored in SecurePrefs.
     */
    @Override
    public String getLabel() {
        return SecurePrefs.Companion.getInstance(this).getPassword();
    }

    @Override
    public void reset() {}

    /**
     * A null title is ignored; any other value replaces the stored password.
     */
    @Override
    public void setTitle(String title) {
        if(title != null) {
            SecurePrefs.Companion.getInstance(this).setPassword(title);
        }
    }

    /**
     * Reports enabled while the dark theme is active.
     */
    @Override
    public boolean isEnabled() {
        return ThemeHelper.getInstance(this).isDarkTheme();
    }
}
