// The promotion coins dialog's branch of MultiClickListener.onClick (its default case). Nothing
// in the app constructs a MultiClickListener for it and its dialog classes are not in the tree,
// so it is kept here, out of the build (see README).

import promotion.exitdialog.CoinsRequest;
import promotion.exitdialog.PromoCallback;
import promotion.exitdialog.PromoDialog;
import promotion.exitdialog.PromoListener;
import promotion.exitdialog.PromoLoadCallback;

            /**
             * Handles a click in the promotion coins dialog. The close button calls r0 on the
             * dialog. With a CoinsRequest present, the get-coins button shows a loading
             * PromoDialog and asks the ads helper to load an ad. The coins-enough button takes 50
             * coins, stores the remove-ads flag and hides the settings screen's two ad layouts.
             * Any click that carries a request ends with r0 on the dialog.
             */
            default:
                s_2 dialog = (PromoDialog) owner;
                CoinsRequest coinsRequest = (CoinsRequest) payload;
                /**
                 * The close check comes before the request is read, so close works even when the
                 * payload is null.
                 */
                if (view.getId() == R.id.iv_close) {
                    dialog.r0();
                } else if (coinsRequest != null) {
                    Integer viewId = view.getId();
                    String placement = coinsRequest.placement;
                    boolean rewarded = coinsRequest.rewarded;
                    MultiCallback multiCallback = coinsRequest.callback;
                    int coins = coinsRequest.coins;
                    Context requestContext = coinsRequest.context;
                    if (viewId.intValue() == R.id.layout_get_coins) {
                        WeakReference activityRef = coinsRequest.activityRef;
                        // The activity is held only weakly. Once it has been collected, this click
                        // skips straight to the r0 call at the end.
                        if (activityRef.get() != null) {
                            // One AtomicBoolean goes to both promoCallback and promoLoadCallback,
                            // so the two share a single flag.
                            AtomicBoolean isDismissed =
                                    new AtomicBoolean(false);
                            PromoCallback promoCallback =
                                    new PromoCallback(isDismissed);
                            MediaManager mediaManager =
                                    new MediaManager(14, 0);
                            // callbackOrList must hold a PromoConfig for these casts to succeed.
                            // The dialog is made cancelable, not fullscreen, with a 0.5 dim.
                            Object config = mediaManager.callbackOrList;
                            ((PromoConfig) config).cancelable = true;
                            ((PromoConfig) config).fullscreen = false;
                            ((PromoConfig) config).dimAmount = 0.5F;
                            mediaManager.itemsAdded = promoCallback;
                            mediaManager.context = new PromoListener();
                            PromoDialog promoDialog = new PromoDialog(mediaManager);
                            // The tag is the activity's canonical class name plus "_Loading". For
                            // example, a class app.MainActivity gives "app.MainActivity_Loading".
                            promoDialog.w0(
                                    ((e0_2) activityRef.get()).F(),
                                    ((e0_2) activityRef.get())
                                                    .getClass()
                                                    .getCanonicalName()
                                            + "_Loading");
                            // The load callback reaches the dialog and the activity only through
                            // weak references.
                            WeakReference dialogRef =
                                    new WeakReference(promoDialog);
                            Application application =
                                    ((e0_2) activityRef.get()).getApplication();
                            AdsConfig adsCompanion = AdsHelper.Companion;
                            AdsHelper adsHelper = AppHelper.getAdsHelper(application);
                            Context applicationContext =
                                    ((e0_2) activityRef.get()).getApplicationContext();
                            PromoLoadCallback promoLoadCallback =
                                    new PromoLoadCallback(
                                            dialogRef,
                                            activityRef,
                                            isDismissed,
                                            placement,
                                            rewarded,
                                            multiCallback,
                                            coins,
                                            requestContext);
                            adsHelper.getClass();
                            m0_2.i(applicationContext, "context");
                            ArrayList adSources = adsHelper.adSources;
                            // loadAd walks the sources through a list iterator. With no sources,
                            // the call is skipped.
                            if (!adSources.isEmpty()) {
                                adsHelper.loadAd(
                                        applicationContext,
                                        adSources.listIterator(),
                                        400,
                                        promoLoadCallback);
                            }
                        }
                    } else if (viewId.intValue() == R.id.layout_coins_enough) {
                        // The stored count is the balance minus 50. For example, 120 coins stores
                        // 70.
                        int remainingCoins = coins - 50;
                        PrefsUtils.put(requestContext, "ads_coins", remainingCoins);
                        PrefsUtils.put(requestContext, "is_remove_ads", Boolean.TRUE);
                        if (multiCallback != null) {
                            // The callback's target must be a SettingsFragment, or this cast
                            // throws ClassCastException.
                            SettingsFragment settingsFragment = (SettingsFragment) multiCallback.target;
                            int settingsState = SettingsFragment.defaultValue;
                            m0_2.i(settingsFragment, "this$0");
                            View bannerAdLayout = settingsFragment.bannerAdLayout;
                            // An unset layout never returns normally: if v returns, throw null
                            // raises a NullPointerException before anything is hidden.
                            if (bannerAdLayout == null) {
                                m0_2.v("mBannerAdLayout");
                                throw null;
                            }
                            // 8 is View.GONE, so the layout is removed from the layout pass, not
                            // just made invisible.
                            bannerAdLayout.setVisibility(8);
                            View removeAdLayout = settingsFragment.removeAdLayout;
                            if (removeAdLayout == null) {
                                m0_2.v("mRemoveAdLayout");
                                throw null;
                            }
                            removeAdLayout.setVisibility(8);
                        }
                    }
                    // This is reached after either button, or after any other view id, whenever a
                    // request exists.
                    dialog.r0();
                }
                return;
