/*
 * Builds a settings screen: it inflates the layout, fills summary labels from SecurePrefs and the
 * slideshow settings, and sends taps on every row to one onClick method. onAttach stores the prefs
 * instance that getSharedPref returns, and the view setup in e0 reads prefs through it, so attach
 * must have run first. The theme, screen flip and view rows open a SettingDialog with a numeric
 * kind and this fragment as the callback, and the update methods turn stored codes into label
 * text. A banner ad is loaded into a frame layout at the end of e0, and U empties that layout and
 * releases the ad. Subclasses supply how the privacy policy opens.
 */
package settings;

import callbacks.SettingsCallback;

import util.AppHelper;
import util.ThemeHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.e_2;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import slideshow.GeocodeCallback;
import slideshow.SlideShowSettings;
import slideshow.SlideShowSettingDialog;

import helpers.CoroutineScopes;

import promo.BillingHelper;
import promo.RateHelper;

import app.dialog.BaseDialog;
import app.gallery.ui3.SettingDialog;
import app.security.SecurePrefs;

import listeners.IndexedClickListener;
import handlers.IndexedHandler;

import ads.AdUtils;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public abstract class SettingsFragment extends b0_2 implements View.OnClickListener, SettingsCallback, GeocodeCallback {

    public static final int defaultValue = 0;

    /**
     * Label for the timeline view row, set by updateViewContent from the "key-time-line-type"
     * value.
     */
    public AppCompatTextView viewContent;

    public AppCompatTextView slideShowContent;

    public AppCompatTextView screenFlipContent;

    public AppCompatTextView themeContent;

    /**
     * Holds the "key_theme" value read in e0. It starts at -1, which updateThemeContent shows as
     * following the system.
     */
    public int theme = -1;

    /**
     * Assigned near the end of e0. U reads it, so U expects e0 to have run first.
     */
    public FrameLayout bannerAdLayout;

    /**
     * Hidden once ads are removed. Otherwise it is the remove-ads row and gets this fragment as
     * its click listener.
     */
    public ViewGroup removeAdLayout;
    /**
     * Set in onAttach and read through getSharedPref, which never hands back null.
     */
    public SecurePrefs sharedPref;

    /**
     * Called only from the privacy row branch of onClick, and only when a context is available.
     */
    public abstract void openPrivacyPolicy(Context context);

    // -1 follows the system, 0 is the light theme, 1 the dark one
    public final void updateThemeContent(int theme) {
        // There is no default case, so a code such as 2 leaves the label with whatever text it
        // already had.
        switch (theme) {
            case -1:
                themeContent.setText(R.string.follow_system);
                break;
            case 0:
                themeContent.setText(R.string.rte_swatch_button_white);
                break;
            case 1:
                themeContent.setText(R.string.rte_swatch_button_black);
                break;
        }
    }

    // 0 keeps the screen vertical, -1 and 2 follow the system
    public final void updateScreenFlipContent(int screenFlip) {
        // Code 1, or any other unlisted value, matches no case and leaves the label unchanged.
        switch (screenFlip) {
            case 0:
                screenFlipContent.setText(R.string.setting_screen_fixed_vertical);
                break;
            case -1:
            case 2:
                screenFlipContent.setText(R.string.follow_system);
                break;
        }
    }

    // 0 is the year view, 1 the month view, 2 the day view
    public final void updateViewContent(int view) {
        // e0 reads this code with default 1, so without a stored value the label shows the month
        // view. Any unlisted code leaves the text untouched.
        switch (view) {
            case 2:
                viewContent.setText(R.string.setting_view_day);
                break;
            case 1:
                viewContent.setText(R.string.setting_view_month);
                break;
            case 0:
                viewContent.setText(R.string.setting_view_year);
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        m0_2.i(context, "context");
        super.onAttach(context);
        // The instance is fetched once here. Every later prefs read in this fragment goes through
        // getSharedPref and depends on this assignment.
        sharedPref = SecurePrefs.Companion.getInstance(context);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        m0_2.i(layoutInflater, "inflater");
        // Passing the parent supplies layout params. The false flag leaves attaching the returned
        // view to the fragment framework.
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public final void U() {
        Q = true;
        FrameLayout frameLayout = this.bannerAdLayout;
        if (frameLayout == null) {
            m0_2.v("mBannerAdLayout");
            throw null;
        }
        // The container is emptied first, and the same empty layout is then passed to the ads
        // helper for release. The release is skipped when there is no context or no application.
        frameLayout.removeAllViews();
        Context context = x();
        if (context != null) {
            Application application = CoroutineScopes.getApplication(context);
            if (application != null) {
                AdsHelper adsHelper = AppHelper.getAdsHelper(application);
                FrameLayout frameLayout2 = this.bannerAdLayout;
                if (frameLayout2 == null) {
                    m0_2.v("mBannerAdLayout");
                    throw null;
                }
                adsHelper.releaseBannerAd(frameLayout2);
            }
        }
    }

    @Override
    public void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
        // The root view also sends taps to onClick. Its id matches none of the rows, so those taps
        // do nothing.
        view.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.setting_toolbar);
        toolbar.setNavigationOnClickListener(new IndexedClickListener(16, this));
        View findViewById = view.findViewById(R.id.ic_gift_cover);
        m0_2.h(findViewById, "view.findViewById(R.id.ic_gift_cover)");
        GiftSwitchView giftSwitchView = (GiftSwitchView) findViewById;

        // When both conditions hold, the gift view is shown through AdUtils and added as a
        // lifecycle observer. Otherwise it is set to GONE and takes no layout space.
        if (e_2.m() && !AdUtils.isGiftHidden()) {
            giftSwitchView.setVisibility(View.VISIBLE);
            AdUtils.showGift(r(), giftSwitchView);
            G().getLifecycle().addObserver(giftSwitchView);
        } else {
            giftSwitchView.setVisibility(View.GONE);
        }

        View findViewById2 = view.findViewById(R.id.setting_theme_content);
        m0_2.h(findViewById2, "view.findViewById(R.id.setting_theme_content)");
        themeContent = (AppCompatTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.setting_slide_show_content);
        m0_2.h(findViewById3, "view.findViewById(R.id.setting_slide_show_content)");
        slideShowContent = (AppCompatTextView) findViewById3;
        // The label is the stored interval followed by "s", so an interval of 5 shows "5s".
        slideShowContent.setText(SlideShowSettings.getInstance(view.getContext()).interval + "s");
        View findViewById4 = view.findViewById(R.id.setting_screen_flip_content);
        m0_2.h(findViewById4, "view.findViewById(R.id.s\u2026ting_screen_flip_content)");
        screenFlipContent = (AppCompatTextView) findViewById4;
        // The label comes from the stored screen flip code, which uses the codes handled in
        // updateScreenFlipContent.
        updateScreenFlipContent(getSharedPref().getScreenFlip());

        View findViewById6 = view.findViewById(R.id.setting_view_content);
        m0_2.h(findViewById6, "view.findViewById(R.id.setting_view_content)");
        viewContent = (AppCompatTextView) findViewById6;

        // Each row shares this fragment as its listener. onClick tells the rows apart by view id.
        view.findViewById(R.id.setting_slide_show_layout).setOnClickListener(this);
        view.findViewById(R.id.setting_theme_layout).setOnClickListener(this);

        view.findViewById(R.id.setting_view_layout).setOnClickListener(this);
        View findViewById7 = view.findViewById(R.id.setting_remove_ads_layout);
        m0_2.h(findViewById7, "view.findViewById(R.id.setting_remove_ads_layout)");
        removeAdLayout = (ViewGroup) findViewById7;

        // A hidden remove-ads row never gets a listener, so its branch in onClick cannot fire.
        if (AdUtils.isAdsRemoved(view.getContext())) {
            removeAdLayout.setVisibility(View.GONE);
        } else {
            removeAdLayout.setOnClickListener(this);
        }

        view.findViewById(R.id.setting_rate_layout).setOnClickListener(this);

        view.findViewById(R.id.setting_privacy_layout).setOnClickListener(this);

        view.findViewById(R.id.setting_update_layout).setOnClickListener(this);

        view.findViewById(R.id.setting_feadback_layout).setOnClickListener(this);

        View findViewById8 = view.findViewById(R.id.setting_screen_flip_layout);
        findViewById8.setOnClickListener(this);

        // Without a stored theme, -1 is used and the label reads follow system.
        theme = getSharedPref().defaultPrefs.getInt("key_theme", -1);
        updateThemeContent(theme);

        int timeLineType = getSharedPref().defaultPrefs.getInt("key-time-line-type", 1);
        updateViewContent(timeLineType);

        // The screen flip row is hidden only on API level 26. Its click listener is still attached
        // above.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            findViewById8.setVisibility(View.GONE);
        } else {
            findViewById8.setVisibility(View.VISIBLE);
        }

        // The banner container is looked up last. The ad loads only when an Application can be
        // obtained from the view's context.
        View findViewById5 = view.findViewById(R.id.gallery_bannerAd);
        m0_2.h(findViewById5, "view.findViewById(R.id.gallery_bannerAd)");
        bannerAdLayout = (FrameLayout) findViewById5;
        Context context = view.getContext();
        m0_2.h(context, "view.context");
        Application application = CoroutineScopes.getApplication(context);
        if (application != null) {
            AdsHelper adsHelper = AppHelper.getAdsHelper(application);
            Context context2 = view.getContext();
            m0_2.h(context2, "view.context");
            FrameLayout frameLayout = bannerAdLayout;
            if (frameLayout == null) {
                m0_2.v("mBannerAdLayout");
                throw null;
            }
            AdsHelper.loadBannerAd(adsHelper, context2, frameLayout);
        }
    }

    @Override
    public final void onClick(View view) {
        // A null view gives a null id, which fails every row test, so nothing happens. The nested
        // ifs form one chain: each else handles the row whose "not equal" test just failed, and
        // the innermost test handles feedback.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.setting_slide_show_layout) {
            if (valueOf == null || valueOf.intValue() != R.id.setting_theme_layout) {
                if (valueOf == null
                        || valueOf.intValue() != R.id.setting_screen_flip_layout) {
                    if (valueOf == null
                            || valueOf.intValue() != R.id.setting_view_layout) {
                        if (valueOf == null || valueOf.intValue() != R.id.setting_remove_ads_layout) {
                            if (valueOf == null || valueOf.intValue() != R.id.setting_rate_layout) {
                                if (valueOf == null || valueOf.intValue() != R.id.setting_privacy_layout) {
                                    if (valueOf == null || valueOf.intValue() != R.id.setting_update_layout) {
                                        if (valueOf != null && valueOf.intValue() == R.id.setting_feadback_layout) {
                                            // In every branch, the context or activity is fetched
                                            // first, and the tap is ignored silently when it is
                                            // null.
                                            Context context = x();
                                            if (context != null) {
                                                // The feedback screen receives "ui_mode" as 2 when
                                                // the current theme is dark and 1 otherwise.
                                                int uiMode = ThemeHelper.getInstance(context).isDarkTheme() ? 2 : 1;
                                                Intent intent = new Intent(context, FeedbackActivity.class);
                                                intent.putExtra("ui_mode", uiMode);
                                                context.startActivity(intent);
                                            }
                                        }
                                    } else {
                                        FragmentActivity activity2 = r();
                                        if (activity2 != null) {
                                            // A new UpdateManager is created on each tap, and it
                                            // checks for an update against the host activity.
                                            UpdateManager updateManager = new UpdateManager();
                                            updateManager.checkInAppUpdate(activity2);
                                        }
                                    }
                                } else {
                                    Context context = x();
                                    if (context != null) {
                                        openPrivacyPolicy(context);
                                    }
                                }
                            } else {
                                FragmentActivity activity2 = r();
                                if (activity2 != null) {
                                    RateHelper.showRateDialog(activity2);
                                }
                            }
                        } else {
                            FragmentActivity activity2 = r();
                            if (activity2 != null) {
                                // This fragment is passed inside an IndexedHandler so the billing
                                // flow can report back to it.
                                BillingHelper.startRemoveAds(activity2, "", true, new IndexedHandler(9, this));
                            }
                        }
                    } else {
                        Context context = x();
                        if (context != null) {
                            // The kind numbers passed to SettingDialog match the rows: 0 theme, 1
                            // screen flip, 2 view. Only the view dialog takes the extra trailing
                            // argument 1.
                            BaseDialog viewDialog = new SettingDialog(context, 2, getSharedPref(), this, 1).dialog;
                            // The dialog is shown only if it is not already on screen.
                            if (!viewDialog.isShowing()) {
                                viewDialog.show();
                            }
                        }
                    }
                } else {
                    Context context = x();
                    if (context != null) {
                        BaseDialog screenFlipDialog = new SettingDialog(context, 1, getSharedPref(), this).dialog;
                        if (!screenFlipDialog.isShowing()) {
                            screenFlipDialog.show();
                        }
                    }
                }
            } else {
                Context context = x();
                if (context != null) {
                    BaseDialog themeDialog = new SettingDialog(context, 0, getSharedPref(), this).dialog;
                    if (!themeDialog.isShowing()) {
                        themeDialog.show();
                    }
                }
            }
        } else {
            Context context = x();
            if (context != null) {
                // The slideshow dialog takes its callback through a field rather than a
                // constructor argument, so the field is set before show is called.
                SlideShowSettingDialog settingDialog = new SlideShowSettingDialog(context);
                settingDialog.callback = this;
                BaseDialog slideShowDialog = settingDialog.dialog;
                if (!slideShowDialog.isShowing()) {
                    slideShowDialog.show();
                }
            }
        }
    }

    /**
     * If onAttach has not yet set the prefs, execution reaches throw null, so callers never
     * receive a null instance.
     */
    public final SecurePrefs getSharedPref() {
        SecurePrefs securePrefs = this.sharedPref;
        if (securePrefs != null) {
            return securePrefs;
        }
        m0_2.v("mSharedPref");
        throw null;
    }
}
