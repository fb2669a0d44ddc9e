/*
 * Builds and shows the app's modal dialogs: a loading spinner, an exit prompt carrying an ad or a
 * promoted app, a coins screen, and two update prompts. The coins flow is a loop. showRewardedAd
 * opens the coins dialog, and a click there goes through RewardedAdListener into handleCoinAction.
 * That either spends coins to remove ads or shows a loading dialog while a rewarded ad loads.
 * RewardAdListener then plays the ad, stores the reward under the "ads_coins" preference and
 * reopens the coins dialog, so the dialog always shows the value just saved.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import ads.AdUtils;
import imaging.BitmapLoader;
import common.MediaListViewModel;
import common.PrefsUtils;
import promotion.data.AdItem;

import model.BaseItem;

import gallery.photomanager.photogallery.hidepictures.R;

import adcallback.AdCallback;
import adcallback.AdFlowCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;
import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;
import com.google.android.play.core.appupdate.b_2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import textutil.AdTextUtils;
import net.fenvaro.android.xmlparser.loading.ZLoadingDialog;
import net.fenvaro.android.xmlparser.loading.Z_TYPE;
import net.fenvaro.android.xmlparser.update.UpdateResult;

/**
 * Holds only static factories and two nested listeners; nothing is instantiated or keeps state
 * between calls.
 */
public abstract class DialogHelper {

    /**
     * Back can cancel the spinner but a touch outside cannot; the cancel callback is how callers
     * learn that the user gave up waiting.
     */
    public static CommonDialog createLoadingDialog(CommonDialog.DialogCancelCallback cancelCallback) {
        return new CommonDialog.Builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setDimAmount(0.5f)
                .setCancelCallback(cancelCallback)
                .setCreateDialogCallback(new CommonDialog.CreateDialogCallback() {
                    @Override
                    public Dialog onCreateDialog(Context context) {
                        // Uses the first Z_TYPE constant as the animation, with black spinner
                        // colour and grey 16-size hint text taken from the loading string
                        // resource.
                        return new ZLoadingDialog(context)
                                .setLoadingBuilder(Z_TYPE.values()[0])
                                .setLoadingColor(Color.BLACK)
                                .setHintText(context.getString(R.string.loading))
                                .setHintTextSize(16)
                                .setHintTextColor(Color.GRAY)
                                .create();
                    }
                })
                .build();
    }


    /**
     * Calls callback.onResult(-1) only when the user leaves: either nothing is available to show,
     * or the Exit button is pressed. Cancel just closes the dialog and reports nothing.
     */
    public static void showExitAdDialog(Activity activity, String appPackageName, ResultCallback callback) {
        FrameLayout adLayout = AdsHelper.getInstance(activity.getApplication()).getExitAdLayout();
        List<AdItem> promoItems = AdUtils.exitGifts;
        // The native exit ad layout takes priority; the promo list from AdUtils.exitGifts is used
        // only when that layout is missing or has no children.
        if ((adLayout != null && adLayout.getChildCount() != 0) || (promoItems != null && !promoItems.isEmpty())) {
            View exitAdView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_ad, null, false);
            ConstraintLayout cl_ad_content = exitAdView.findViewById(R.id.cl_ad_content);
            if (adLayout != null && adLayout.getChildCount() > 0) {
                cl_ad_content.setVisibility(View.GONE);
                FrameLayout fl_gift = exitAdView.findViewById(R.id.fl_gift);
                fl_gift.setVisibility(View.VISIBLE);
                fl_gift.removeAllViews();
                // A View can have only one parent, and addView throws if adLayout is still
                // attached, so any earlier host is emptied first.
                if (adLayout.getParent() != null) {
                    ((ViewGroup) adLayout.getParent()).removeAllViews();
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                fl_gift.addView(adLayout, layoutParams);
            } else if (promoItems != null && !promoItems.isEmpty()) {
                cl_ad_content.setVisibility(View.VISIBLE);
                AppCompatImageView iv_ad_logo = exitAdView.findViewById(R.id.iv_ad_logo);
                MarqueeTextView tv_ad_title = exitAdView.findViewById(R.id.tv_ad_title);
                MarqueeTextView tv_ad_content = exitAdView.findViewById(R.id.tv_ad_content);
                MarqueeButton btn_ad_install = exitAdView.findViewById(R.id.btn_ad_install);


                // Prefers the promo whose packageName equals appPackageName and falls back to the
                // first entry. For example, with items [a, b, c] and appPackageName equal to b's
                // package, b is shown; with no match, a is shown.
                AdItem promoItem = promoItems.get(0);
                for (AdItem item : promoItems) {
                    if (TextUtils.equals(item.packageName, appPackageName)) {
                        promoItem = item;
                        break;
                    }
                }
                AdTextUtils.setTitle(tv_ad_title, AdTextUtils.getTitleMap(activity), promoItem.title, promoItem.title);
                AdTextUtils.setDescription(tv_ad_content, AdTextUtils.getDescriptionMap(activity), promoItem.description, promoItem.longDescription);
                // The returned bitmap and the callback's bitmap are each applied only when
                // non-null, so either path can supply the logo and a null from one leaves the
                // other's image in place.
                Bitmap logoBitmap = new BitmapLoader(19).load(AdUtils.cacheDir, promoItem, bitmap -> {
                    if (bitmap != null) {
                        iv_ad_logo.setImageBitmap(bitmap);
                    }
                });
                if (logoBitmap != null) {
                    iv_ad_logo.setImageBitmap(logoBitmap);
                }

                // Copied into an effectively final local because the click lambda below cannot
                // capture promoItem, which is reassigned in the loop.
                AdItem finalPromoItem = promoItem;
                // Opens the promoted app's store page with a tracking referrer
                View.OnClickListener viewListener = v -> {
                    AdUtils.openStore(activity, finalPromoItem.packageName, "&referrer=utm_source%3Dexampleco_exit_rate_ad_" + AdUtils.getUtmSuffix() + "%26utm_medium%3Dclick_download");
                };
                cl_ad_content.setOnClickListener(viewListener);
                btn_ad_install.setOnClickListener(viewListener);
            } else {
                callback.onResult(-1);
                return;
            }
            // Touching outside is disabled below, so the dialog closes only through one of its two
            // buttons or the back key.
            Dialog adExitDialog = new AlertDialog.Builder(activity, R.style.ExitDialogStyle)
                    .setView(exitAdView)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.exit, (dialog, which) -> {
                        callback.onResult(-1);
                        dialog.dismiss();
                    })
                    .create();
            adExitDialog.setCanceledOnTouchOutside(false);
            adExitDialog.show();
        } else {
            callback.onResult(-1);
        }
    }


    /**
     * The item parameter is not read here; coins sets both the displayed count and whether the
     * remove-ads row is enabled.
     */
    public static CommonDialog createCoinsDialog(Context context, BaseItem item, int coins, ResultCallback callback) {
        Resources resources = context.getResources();
        final int orientation = resources.getConfiguration().orientation;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Picks the display dimension that stays the same across rotations. On a 1080x2340 screen,
        // portrait gives widthPixels = 1080, and landscape reports 2340x1080, so heightPixels =
        // 1080 again.
        int width = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels : metrics.heightPixels;
        return new CommonDialog.Builder(R.style.CoinsDialogStyle)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.5f)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLayoutRes(R.layout.dialog_coins)
                .setViewBinder(new CommonDialog.DialogViewBinder() {
                    @Override
                    public void onBind(CommonDialog dialog, View view) {
                        AppCompatImageView iv_logo = view.findViewById(R.id.iv_close);
                        AppCompatTextView tv_coins = view.findViewById(R.id.tv_coins);
                        AppCompatTextView tv_description = view.findViewById(R.id.tv_description);
                        AppCompatTextView tv_coin_watch = view.findViewById(R.id.tv_coin_watch);
                        AppCompatTextView tv_coin_remove = view.findViewById(R.id.tv_coin_remove);
                        AppCompatImageView iv_min = view.findViewById(R.id.iv_min);
                        AppCompatImageView iv_ads = view.findViewById(R.id.iv_ads);
                        LinearLayout ll_coin_remove = view.findViewById(R.id.ll_coin_remove);
                        LinearLayout ll_coin_watch = view.findViewById(R.id.ll_coin_watch);

                        tv_coins.setText(resources.getString(R.string.coins) + " : " + coins);
                        tv_description.setText(resources.getString(R.string.coins_tip_1) + "\n\n" + resources.getString(R.string.coins_tip_2) + "\n\n" + resources.getString(R.string.coins_tip_3));
                        // Removing ads costs 50 coins
                        ll_coin_remove.setEnabled(coins >= 50);
                        // One listener serves all three clickable views and tells them apart by
                        // view id. The close view only dismisses; the other two forward their id
                        // (ll_coin_remove or ll_coin_watch) to the callback, which
                        // handleCoinAction compares against.
                        View.OnClickListener viewListener = view1 -> {
                            if (view1.getId() == R.id.iv_close) {
                                dialog.dismiss();
                                return;
                            }
                            // With a null callback, the remove and watch rows do nothing and the
                            // dialog stays open.
                            if (callback != null) {
                                callback.onResult(view1.getId());
                                dialog.dismiss();
                            }
                        };
                        iv_logo.setOnClickListener(viewListener);
                        ll_coin_remove.setOnClickListener(viewListener);
                        ll_coin_watch.setOnClickListener(viewListener);
                    }
                })
                .build();
    }

    public static AlertDialog createUpdateDialog(Activity activity, UpdateResult updateResult) {
        // When the result names a new package, the dialog cannot be cancelled with back, so the
        // only way out is the store button. When no package is named, it behaves as an ordinary
        // dismissible notice.
        AlertDialog updateDialog = new AlertDialog.Builder(activity)
                .setCancelable(TextUtils.isEmpty(updateResult.getNewPackageName()))
                .setTitle(R.string.update_title)
                .setMessage(updateResult.getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                })
                .create();
        // The listener is replaced after show because AlertDialog dismisses automatically on a
        // button listener passed to the builder. Setting it on the button itself keeps the dialog
        // open while the store is launched.
        updateDialog.setOnShowListener(dialog -> {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            updateDialog.getButton(-1).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(updateResult.getNewPackageName())) {
                    AdUtils.openStore(activity, updateResult.getNewPackageName(), "");
                } else {
                    updateDialog.dismiss();
                }
            });
        });
        return updateDialog;
    }


    /**
     * The close icon and the positive button are both wired up here. Only the positive button
     * calls the callback; the icon just dismisses.
     */
    public static AlertDialog createInAppUpdateDialog(Context context, b_2 inAppUpdateCallback) {
        View inAppUpdateView = LayoutInflater.from(context).inflate(R.layout.dialog_in_app_update, null, false);
        AlertDialog updateDialog = new AlertDialog.Builder(context, R.style.UpdateDialogStyle)
                .setView(inAppUpdateView)
                .setCancelable(true)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    // a() runs before dismiss, so the callback sees the dialog still showing.
                    inAppUpdateCallback.a();
                    dialog.dismiss();
                })
                .create();
        updateDialog.setOnShowListener(dialog -> {
            // Colour can only be applied in the show listener because getButton returns null
            // before the dialog is shown.
            updateDialog.getButton(-1).setTextColor(Color.parseColor("#2C72FF"));
        });
        // Wired up after create() because the lambda needs the updateDialog reference.
        inAppUpdateView.findViewById(R.id.iv_close).setOnClickListener(v -> updateDialog.dismiss());
        return updateDialog;
    }

    /**
     * The AdCallback passed to loadRewardedAd. It closes the loading dialog whether loading
     * succeeds or fails, and does nothing further once the activity is gone or the user cancelled
     * the spinner.
     */
    public static class RewardAdListener implements AdCallback {
        /**
         * Weak references let the pending ad load finish without keeping a destroyed activity or a
         * dismissed dialog reachable.
         */
        public final WeakReference<CommonDialog> loadingDialogRef;
        public final WeakReference<FragmentActivity> activityRef;
        /**
         * The same instance that the loading dialog's cancel callback sets to true, so a cancelled
         * wait suppresses both the ad and the failure toast.
         */
        public final AtomicBoolean cancelled;
        public final String adPlacement;
        public final boolean clickReward;
        public final MediaListViewModel viewModel;
        public final int coins;
        public final Context context;

        public RewardAdListener(WeakReference<CommonDialog> loadingDialogRef, WeakReference<FragmentActivity> activityRef, AtomicBoolean cancelled, BaseItem item, String adPlacement, boolean clickReward, MediaListViewModel viewModel, int coins, Context context) {
            this.loadingDialogRef = loadingDialogRef;
            this.activityRef = activityRef;
            this.cancelled = cancelled;
            this.adPlacement = adPlacement;
            this.clickReward = clickReward;
            this.viewModel = viewModel;
            this.coins = coins;
            this.context = context;
        }

        @Override
        public void onLoaded(Object o) {
            // The loaded payload is expected to be a Kotlin Unit; any other type fails with a
            // ClassCastException here.
            showRewardAdFlow((Unit) o);
        }

        @Override
        public void onFailed(String s) {
            // get() is called again on each use rather than cached, so a referent cleared between
            // calls yields null. The checks guard against that only loosely.
            if (loadingDialogRef.get() != null) {
                loadingDialogRef.get().dismiss();
            }
            if (activityRef.get() != null && !cancelled.get()) {
                Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.ad_load_failed), Toast.LENGTH_SHORT).show();
                // After a failed load the coins dialog reopens with a null item, so the user can
                // retry or choose another action.
                showRewardedAd(activityRef.get(), null, adPlacement, clickReward, viewModel);
            }
        }

        /**
         * Dismisses the spinner first, then shows the rewarded ad through AdsHelper.
         * onUserRewarded and onAdDismissed handle the reward and reopening separately.
         */
        public void showRewardAdFlow(Unit unit) {
            if (loadingDialogRef.get() != null) {
                loadingDialogRef.get().dismiss();
            }
            if (activityRef.get() != null && !cancelled.get()) {
                AdsHelper.getInstance(activityRef.get().getApplication()).showRewardedAd(activityRef.get(), adPlacement, new AdFlowCallback() {
                    @Override
                    public void onAdDismissed() {
                        if (viewModel != null) {
                            viewModel.onRewardedAdClosed();
                        }
                        if (activityRef.get() != null) {
                            // Reopening calls showRewardedAd, which re-reads "ads_coins", so the
                            // new dialog shows any reward saved by onUserRewarded.
                            showRewardedAd(activityRef.get(), null, adPlacement, clickReward, viewModel);
                        }
                    }

                    @Override
                    public void onUserRewarded() {
                        // Adds 10 to the count captured when the coins dialog opened, not to a
                        // fresh read. For example, 5 coins becomes 15.
                        int newCoins = coins + 10;
                        PrefsUtils.put(context, "ads_coins", newCoins);
                        if (viewModel != null) {
                            viewModel.onRewarded();
                        }
                    }

                    @Override
                    public void onAdShown() {

                    }
                });
            }
        }
    }

    /**
     * actionId is the view id from the coins dialog; ids other than the two rows are ignored.
     */
    public static void handleCoinAction(WeakReference<FragmentActivity> activityRef, BaseItem item, String adPlacement, boolean clickReward, MediaListViewModel viewModel, int coins, Context context, Integer actionId) {
        if (actionId == R.id.ll_coin_watch) {
            if (activityRef.get() != null) {
                // Set to true only by the loading dialog's cancel callback; RewardAdListener reads
                // it once the load finishes.
                AtomicBoolean dismissBusy = new AtomicBoolean(false);
                CommonDialog loadingDialog = createLoadingDialog(new CommonDialog.DialogCancelCallback() {
                    @Override
                    public void onCancel() {
                        dismissBusy.set(true);
                    }
                });
                // The fragment tag is the activity's canonical class name plus "_Loading", so each
                // activity class gets its own tag.
                loadingDialog.show(activityRef.get().getSupportFragmentManager(), activityRef.get().getClass().getCanonicalName() + "_Loading");
                WeakReference<CommonDialog> loadingDialogRef = new WeakReference<>(loadingDialog);
                // The load gets the application context, while the listener keeps only weak
                // references to the activity and dialog.
                AdsHelper.getInstance(activityRef.get().getApplication()).loadRewardedAd(activityRef.get().getApplicationContext(), new RewardAdListener(loadingDialogRef, activityRef, dismissBusy, item, adPlacement, clickReward, viewModel, coins, context));
            }
        } else if (actionId == R.id.ll_coin_remove) {
            // Reaching this branch relies on the remove row being enabled only when coins >= 50.
            // For example, 60 coins becomes 10, and the remove-ads flag is then stored as true.
            PrefsUtils.put(context, "ads_coins", coins - 50);
            PrefsUtils.put(context, "is_remove_ads", true);
            if (viewModel != null) {
                viewModel.onAdsRemoved();
            }
        }
    }

    public static void showRewardedAd(FragmentActivity activity, BaseItem item, String adPlacement, boolean clickReward, MediaListViewModel viewModel) {
        // Returns without a dialog when ads are already removed, or when shouldSkipReward holds
        // for a click-triggered request. Non-click requests ignore shouldSkipReward.
        if ((AdUtils.shouldSkipReward(activity) && clickReward) || AdUtils.isAdsRemoved(activity)) return;
        Context context = activity.getApplicationContext();
        WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(activity);
        // A first run with no stored value starts at 5 coins. The cast assumes the stored value is
        // an Integer.
        int coins = (Integer) PrefsUtils.get(activity, "ads_coins", 5);
        // Each call builds a fresh listener holding the coin count read just above, which is the
        // base that later remove or reward arithmetic uses.
        CommonDialog coinsDialog = createCoinsDialog(activity, item, coins, new RewardedAdListener(activityWeakReference, item, adPlacement, clickReward, viewModel, coins, context));
        coinsDialog.show(activityWeakReference.get().getSupportFragmentManager(), activityWeakReference.get().getClass().getCanonicalName() + "_rewarded");
    }

    /**
     * Adapts the coins dialog's ResultCallback to handleCoinAction, carrying the arguments that
     * showRewardedAd captured.
     */
    private static class RewardedAdListener implements ResultCallback {
        private final WeakReference<FragmentActivity> activityRef;
        private final BaseItem item;
        private final String adPlacement;
        private final boolean clickReward;
        private final MediaListViewModel viewModel;
        private final int coins;
        private final Context context;

        public RewardedAdListener(WeakReference<FragmentActivity> activityRef, BaseItem item, String adPlacement, boolean clickReward, MediaListViewModel viewModel, int coins, Context context) {
            this.activityRef = activityRef;
            this.item = item;
            this.adPlacement = adPlacement;
            this.clickReward = clickReward;
            this.viewModel = viewModel;
            this.coins = coins;
            this.context = context;
        }

        @Override
        public void onResult(int id) {
            // The int id is autoboxed to the Integer parameter and unboxed again for the ==
            // comparisons in handleCoinAction.
            handleCoinAction(activityRef, item, adPlacement, clickReward, viewModel, coins, context, id);
        }
    }
}
