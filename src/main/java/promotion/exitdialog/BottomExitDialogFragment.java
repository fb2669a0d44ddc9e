/*
 * Bottom sheet shown on exit that fills an ads area in one of three ways, unless the user is
 * ad-free. It can show a prebuilt banner layout from the ads helper, an in-app promoted gift taken
 * from AdUtils.insideGifts, or the first exit gift from AdUtils.exitGifts. e0 binds the views and
 * sets currentAd or fallbackAd, and onClick later reads these to open the store for the matching
 * package. t0 returns an ExitDialog of kind 0, whose back press calls r0 on this fragment and
 * finishes its activity.
 */
package promotion.exitdialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.s_2;

import com.fenvaro.promotion.ads.widget.view.MarqueeButton;
import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import app.splash.BitmapLoaderCallback;
import util.AppHelper;
import promotion.data.AdItem;
import gift.ImageLoader;
import textutil.AdTextUtils;
import imaging.BitmapLoader;
import ads.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class BottomExitDialogFragment extends s_2
        implements  View.OnClickListener {

    /**
     * List index of the first entry. It is used when giftIndex is out of range and to pick the
     * exit gift.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Orientation recorded in e0; onConfigurationChanged compares new configurations against it.
     */
    public int initialOrientation;

    /**
     * Inside gift chosen in e0. It stays null on the banner and exit-gift paths, and the install
     * button is wired only once it is set.
     */
    public AdItem currentAd;
    /**
     * First exit gift, set by bindGiftContent. onClick opens the store for its package when the
     * gift card or its install icon is clicked.
     */
    public AdItem fallbackAd;

    @Override
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        // With saved state, r0 is called; on a first creation, v0 receives the bottom exit dialog
        // style instead.
        if (savedInstanceState != null) {
            r0();
        } else {
            v0(gallery.photomanager.photogallery.hidepictures.R.style.Promotion_Dialog_Bottom_Exit);
        }
    }


    @Override
    public final View S(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The window colours are changed only when u0 and its window both exist. Otherwise only
        // the layout is inflated.
        if (u0 != null) {
            u0.setCanceledOnTouchOutside(true);
            final Window window = u0.getWindow();
            if (window != null) {
                int color = ContextCompat.getColor(u0.getContext(),
                        gallery.photomanager.photogallery.hidepictures.R.color.promotion_exit_dialog_background_color);
                window.setNavigationBarColor(ColorUtils.setAlphaComponent(color, 51));
                window.setNavigationBarColor(color);
            }
        }
        // attachToRoot is false, so container only supplies layout params, and the returned view
        // is attached by the caller.
        return inflater.inflate(gallery.photomanager.photogallery.hidepictures.R.layout.layout_dialog_bottom_exit,
                container, false);
    }

    @Override
    public final void e0(View view, Bundle savedInstanceState) {
        // Recorded before any binding, so a later rotation can be detected against it.
        initialOrientation = D().getConfiguration().orientation;

        FrameLayout contentLayout = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.content_layout);
        FrameLayout adsLayout = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.ads_layout);

        FrameLayout adsContentLayout = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.ads_content_layout);

        ConstraintLayout adsInsideAdLayout = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_layout);
        AppCompatImageView insideAdsCoverImageView = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_cover);
        AppCompatImageView insideAdsIconImageView = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_icon);
        MarqueeTextView insideAdsTitleTextView = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_title);
        MarqueeTextView insideAdsDescriptionTextView = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_description_text_view);

        MarqueeButton insideAdsInstallButton = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_install_button);
        MarqueeTextView cancelButton = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.cancel_button);
        MarqueeTextView exitButton = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.exit_button);

        ConstraintLayout layoutGiftApp = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.layout_gift);
        AppCompatTextView tvTitleGift = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.tv_title);
        AppCompatTextView tvDescriptionGift = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.tv_description);
        AppCompatImageView ivGift = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.iv_icon);
        AppCompatImageView btnIconInstall = view.findViewById(
                gallery.photomanager.photogallery.hidepictures.R.id.btn_icon_install);

        // Ad-free users see neither the gift card nor the ads area; only the dismiss controls at
        // the end are wired.
        if (AdUtils.isAdFree(j0())) {
            layoutGiftApp.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
        } else {
            AbstractApplication application
                    = (AbstractApplication) i0().getApplication();

            // A banner layout that has children takes priority over inside gifts. The same
            // FrameLayout object is read from the ads helper, so it may still sit in an earlier
            // parent.
            FrameLayout nativeAdView = AppHelper.getAdsHelper(i0().getApplication()).exitBannerLayout;

            if (nativeAdView != null && nativeAdView.getChildCount() != 0) {

                // APP_RATE defaults to false. When true, the exit gift card shows beside the
                // banner; otherwise only the banner area shows.
                boolean showInAppReview = PreferenceManager.getDefaultSharedPreferences(j0())
                        .getBoolean("APP_RATE", false);
                if (showInAppReview) {
                    adsInsideAdLayout.setVisibility(View.GONE);

                    layoutGiftApp.setVisibility(View.VISIBLE);
                    adsLayout.setVisibility(View.VISIBLE);
                } else {
                    layoutGiftApp.setVisibility(View.GONE);
                    adsInsideAdLayout.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.VISIBLE);
                }

                adsContentLayout.setVisibility(View.VISIBLE);

                // A View can have only one parent, and addView throws IllegalStateException for a
                // child that still has one, so the banner's old parent is emptied first.
                if (nativeAdView.getParent() != null) {
                    ((ViewGroup) nativeAdView.getParent()).removeAllViews();
                }
                adsContentLayout.removeAllViews();
                adsContentLayout.addView(nativeAdView);

                View nativeAdLayout = nativeAdView.findViewById(
                        gallery.photomanager.photogallery.hidepictures.R.id.native_ads_layout);
                // The native ad container's background is made transparent so the dialog
                // background shows behind the banner.
                if (nativeAdLayout.getParent() != null) {
                    if (nativeAdLayout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) nativeAdLayout.getParent())
                                .setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                TextView headlineView = nativeAdView.findViewById(
                        gallery.photomanager.photogallery.hidepictures.R.id.ads_headline_text_view);
                TextView bodyView = nativeAdView.findViewById(
                        gallery.photomanager.photogallery.hidepictures.R.id.ads_body_text_view);

                // The banner's headline and body are recoloured with the dialog's primary and
                // secondary text colours so they match the sheet.
                int titleColor = ContextCompat.getColor(j0(),
                        gallery.photomanager.photogallery.hidepictures.R.color.promotion_exit_dialog_text_color_primary);
                int bodyColor = ContextCompat.getColor(j0(),
                        gallery.photomanager.photogallery.hidepictures.R.color.promotion_exit_dialog_text_color_secondary);

                headlineView.setTextColor(titleColor);
                bodyView.setTextColor(bodyColor);

                // The gift views are filled whatever APP_RATE says. bindGiftContent changes
                // visibility only when exitGifts is null or empty, and then hides the card.
                bindGiftContent(tvTitleGift, tvDescriptionGift, ivGift, btnIconInstall,
                        layoutGiftApp);
            } else {
                adsContentLayout.setVisibility(View.GONE);

                // Without a usable banner, inside gifts are tried next, and the exit gift is the
                // last fallback.
                ArrayList<AdItem> adItems = AdUtils.insideGifts;

                if (adItems != null && !adItems.isEmpty()) {
                    layoutGiftApp.setVisibility(View.GONE);
                    adsInsideAdLayout.setVisibility(View.VISIBLE);
                    adsLayout.setVisibility(View.VISIBLE);

                    // A giftIndex at or past the list size falls back to the first item. For
                    // example, with 3 gifts, giftIndex 5 picks item 0 and giftIndex 2 picks item
                    // 2.
                    int current = AdUtils.giftIndex;
                    if (adItems.size() <= current) {
                        currentAd = adItems.get(DEFAULT_VALUE);
                    } else {
                        currentAd = adItems.get(current);
                    }

                    HashMap titleHashMap = AdTextUtils.getTitleMap(i0());
                    AdTextUtils.setTitle(insideAdsTitleTextView, titleHashMap, currentAd.title,
                            currentAd.title);

                    HashMap descriptionHashMap = AdTextUtils.getDescriptionMap(i0());
                    AdTextUtils.setDescription(insideAdsDescriptionTextView, descriptionHashMap,
                            currentAd.description, currentAd.longDescription);

                    // Icon and cover are cached under AdUtils.cacheDir by package name. The cover
                    // adds ".icon_bannerPath" so the two files stay apart, for example cacheDir +
                    // "a.b" and cacheDir + "a.b.icon_bannerPath".
                    ImageLoader.load(currentAd.iconUrl,
                            AdUtils.cacheDir + currentAd.packageName,
                            new BitmapLoaderCallback(
                                    insideAdsIconImageView, 2));
                    ImageLoader.load(currentAd.bannerUrl,
                            AdUtils.cacheDir + currentAd.packageName + ".icon_bannerPath",
                            new BitmapLoaderCallback(
                                    insideAdsCoverImageView, 3));

                    // Only the install button opens the store for currentAd; the rest of the
                    // inside-ad card has no click listener.
                    insideAdsInstallButton.setOnClickListener(BottomExitDialogFragment.this);
                } else {
                    // With no banner and no inside gifts, the exit gift card is shown alone, and
                    // bindGiftContent may still hide it.
                    layoutGiftApp.setVisibility(View.VISIBLE);
                    adsInsideAdLayout.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.VISIBLE);
                    bindGiftContent(tvTitleGift, tvDescriptionGift, ivGift, btnIconInstall,
                            layoutGiftApp);
                }
            }

        }

        // These listeners are set on every path, ad-free included. exit_layout matches no branch
        // in onClick, so its clicks are consumed with no action.
        view.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.exit_layout)
                .setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Fill gift app content
     */
    public final void bindGiftContent(AppCompatTextView tvTitleGift, AppCompatTextView tvDescriptionGift,
            AppCompatImageView ivGift,
            AppCompatImageView btnIconInstall,
            ConstraintLayout layoutGiftApp) {
        ArrayList<AdItem> mExitGiftLists = AdUtils.exitGifts;
        // Only the first exit gift is used. If the list is null or empty, the card is hidden and
        // fallbackAd keeps its earlier value, null unless set before.
        if (mExitGiftLists != null && !mExitGiftLists.isEmpty()) {
            fallbackAd = mExitGiftLists.get(DEFAULT_VALUE);

            HashMap titleHashMap = AdTextUtils.getTitleMap(j0());
            AdTextUtils.setTitle(tvTitleGift, titleHashMap, fallbackAd.title, fallbackAd.title);

            HashMap descriptionHashMap = AdTextUtils.getDescriptionMap(j0());
            AdTextUtils.setDescription(tvDescriptionGift, descriptionHashMap,
                    fallbackAd.description, fallbackAd.longDescription);

            // A bitmap returned at once is shown immediately. On null, the image view is left to
            // the callback given to the loader.
            Bitmap bitmap = new BitmapLoader(19)
                    .load(AdUtils.cacheDir, fallbackAd,
                            new BitmapLoaderCallback(
                                    ivGift, 4));
            if (bitmap != null) {
                ivGift.setImageBitmap(bitmap);
            }

            // The whole card and the install icon both route to the same store branch in onClick.
            layoutGiftApp.setOnClickListener(BottomExitDialogFragment.this);
            btnIconInstall.setOnClickListener(BottomExitDialogFragment.this);
        } else {
            layoutGiftApp.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Only the exit button follows r0 by finishing the host activity. The cancel button and
        // content_layout branch calls r0 alone.
        if (id == gallery.photomanager.photogallery.hidepictures.R.id.exit_button) {
            r0();
            i0().finish();
        } else if (id == gallery.photomanager.photogallery.hidepictures.R.id.layout_gift
                || id == gallery.photomanager.photogallery.hidepictures.R.id.btn_icon_install) {
            // Store clicks do nothing when no gift was bound. In the referrer, %3D and %26 are an
            // encoded = and &, so the UTM pairs travel as a single value.
            if (fallbackAd != null) {
                AdUtils.openStore(i0(), fallbackAd.packageName,
                        "&referrer=utm_source%3Dsamplesoft_exit_bottom_ad_"
                                + AdUtils.getUtmSuffix()
                                + "%26utm_medium%3Dclick_download");
            }
        } else if (id == gallery.photomanager.photogallery.hidepictures.R.id.inside_ads_gift_install_button) {
            if (currentAd != null) {
                AdUtils.openStore(i0(), currentAd.packageName,
                        "&referrer=utm_source%3Dsamplesoft_exit_bottom_ad_"
                                + AdUtils.getUtmSuffix()
                                + "%26utm_medium%3Dclick_download");
            }
        } else if (id == gallery.photomanager.photogallery.hidepictures.R.id.cancel_button
                || id == gallery.photomanager.photogallery.hidepictures.R.id.content_layout) {
            r0();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Q = true;
        // Only a change away from the orientation recorded in e0 leads to r0. Other configuration
        // changes leave the sheet as it is.
        if (newConfig.orientation != initialOrientation) {
            r0();
        }
    }

    @Override
    public final Dialog t0(Bundle savedInstanceState) {
        // kind 0 makes ExitDialog cast its owner to BottomExitDialogFragment on back press.
        return new ExitDialog(this, j0(), o0, 0);
    }
}
