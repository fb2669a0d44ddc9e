/*
 * Hosts the media detail screen. onCreate themes the window, ties the player controller to this
 * activity's lifecycle, and builds the detail fragment from the intent extras; after recreation it
 * swaps in the fragment the fragment manager restored. Back presses first try an interstitial ad.
 * When an ad is shown, the stored showInterstitialAd flag makes onResume close the screen, and
 * DetailBackCallback does the same once the ad finishes; both go through finishAfterTransition,
 * which returns the current item and the source fragment tag to the caller. Pause, restart and
 * destroy are posted as events on the default EventBus.
 */
package app.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.album.MediaItem;
import app.event.ActivityPauseEvent;
import app.event.ActivityRestartEvent;
import app.event.ToolbarTitleEvent;
import app.util.ActivityBase;

import activities.PermissionActivity2;

import adsconfig.AdsConfig;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import editor.EditorLauncher;

import org.greenrobot.eventbus.EventBus;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

import util.AppHelper;
import util.ThemeHelper;

public abstract class BaseDetailActivity extends PermissionActivity2 {
    public BaseDetailFragment detailFragment;

    public String fromFragment;
    public boolean restored;
    public boolean saving;
    public boolean showInterstitialAd;

    /**
     * Receives the intent extras, which are null when the intent carries none; onCreate hands the
     * result to applyArguments and keeps it as detailFragment.
     */
    public abstract BaseDetailFragment createDetailFragment(Bundle bundle);

    public abstract void applyTheme(boolean z);

    /**
     * Never returns null: while detailFragment is unset, as before onCreate assigns it, the call
     * goes to m0_2.v and then throw null instead.
     */
    public final BaseDetailFragment getDetailFragment() {
        BaseDetailFragment baseDetailFragment = this.detailFragment;
        if (baseDetailFragment != null) {
            return baseDetailFragment;
        }
        m0_2.v("mDetailFragment");
        throw null;
    }

    /**
     * Returns the theme helper's dark-theme flag; onCreate passes the same value to applyTheme and
     * to the immersive window setup, and isEnabled returns it too.
     */
    public boolean isAdEnabled() {
        return ThemeHelper.getInstance(this).isDarkTheme();
    }

    public final void attachDetailFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the replace run even after onSaveInstanceState, where a
        // plain commit would throw.
        supportFragmentManager.beginTransaction()
                .replace(R.id.select_detail_container, getDetailFragment(), null)
                .commitAllowingStateLoss();
    }

    public boolean isEnabled() {
        return isAdEnabled();
    }

    @Override
    public final void finishAfterTransition() {
        MediaItem currentItem = getDetailFragment().getCurrentItem();
        Intent intent = new Intent();
        // An OK result needs both a current item and a source tag; otherwise the caller gets
        // RESULT_CANCELED with an empty intent.
        if (currentItem != null && this.fromFragment != null) {
            intent.putExtra("key-result-shared", currentItem);
            String str = this.fromFragment;
            if (str != null) {
                intent.putExtra("args-from-fragment", str);
            }
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        // The shared-element return animation runs only when the screen was opened from a fragment
        // and this is not a recreated instance; any other case finishes with window animations set
        // to none.
        if (this.fromFragment != null && !this.restored) {
            super.finishAfterTransition();
        } else {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        boolean shown;
        AdsConfig adsConfig = AdsHelper.Companion;
        Application application = getApplication();
        m0_2.h(application, "application");
        // With DetailBackCallback attached, a shown ad closes this screen through
        // finishAfterTransition when the ad finishes.
        shown =
                AppHelper.getAdsHelper(application)
                        .showInterstitialAd(this, "", true, new DetailBackCallback(this));
        // Kept so that onSaveInstanceState can store it and onResume can close the screen after
        // the ad.
        this.showInterstitialAd = shown;
        // The normal back handling runs right away only when no ad appeared.
        if (!shown) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme flag is read and applyTheme runs before super.onCreate and setContentView, so
        // whatever it sets is in place before the layout is inflated.
        boolean isAdEnabled = isAdEnabled();
        applyTheme(isAdEnabled);
        super.onCreate(bundle);
        AppHelper companion = PlayerController.DEFAULT_CONFIG;
        Context applicationContext = getApplicationContext();
        m0_2.h(applicationContext, "applicationContext");
        PlayerController controller = companion.getPlayerController(applicationContext);
        // As a lifecycle observer the controller receives this activity's lifecycle events.
        getLifecycle().addObserver(controller);
        setContentView(R.layout.activity_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras or a missing tag leave fromFragment null, which later yields a
            // cancelled result and a finish without the return transition.
            this.fromFragment = extras.getString("args-from-fragment");
        }
        // A new fragment is built even on recreation; when bundle is non-null the loop below
        // replaces it with the BaseDetailFragment already held by the fragment manager, and the
        // last match in the list wins.
        BaseDetailFragment createdFragment = createDetailFragment(extras);
        createdFragment.applyArguments(getIntent().getExtras());
        this.detailFragment = createdFragment;
        if (bundle != null) {
            for (Fragment fragment : (List<Fragment>) getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseDetailFragment) {
                    BaseDetailFragment baseDetailFragment = (BaseDetailFragment) fragment;
                    m0_2.i(baseDetailFragment, "<set-?>");
                    this.detailFragment = baseDetailFragment;
                }
            }
        }
        int i = EditorLauncher.mode;
        // The third argument is 0 when EditorLauncher.mode is 4 or 5 and Integer.MAX_VALUE
        // otherwise; for example, mode 5 gives 0 and mode 3 gives Integer.MAX_VALUE.
        ActivityBase.setupImmersiveWindow(
                this, isAdEnabled, i != 5 && i != 4 ? Integer.MAX_VALUE : 0, false, false, 0, 24);
        // Set last; finishAfterTransition reads it to skip the return animation for recreated
        // instances.
        this.restored = bundle != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // saving is still true here when destroy follows a state save with no resume in between,
        // so listeners can tell those two cases apart.
        EventBus.getDefault().post(new ToolbarTitleEvent(this.fromFragment, this.saving));
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getDefault().post(new ActivityPauseEvent());
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new ActivityRestartEvent());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        m0_2.i(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the ad flag so that a recreated instance still closes itself in onResume if an
        // ad had been shown.
        this.showInterstitialAd = savedInstanceState.getBoolean("key-show-interstitial-ad");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared on each resume, so saving means state was saved after the last resume.
        this.saving = false;
        // Once an interstitial has been shown from a back press, coming back to this screen closes
        // it instead of showing the detail again.
        if (this.showInterstitialAd) {
            finishAfterTransition();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        m0_2.i(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putBoolean("key-show-interstitial-ad", this.showInterstitialAd);
        // Set after the base class has stored its state; onDestroy reports it in the toolbar
        // event.
        this.saving = true;
    }
}
