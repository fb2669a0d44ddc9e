package promo;

import androidx.fragment.app.FragmentActivity;

import common.MediaListViewModel;

import net.fenvaro.android.xmlparser.widget.dialog.DialogHelper;

/** The settings screen's "remove ads": opens the coins dialog (watch a rewarded ad, or spend 50 coins). */
public final class BillingHelper {
    private BillingHelper() {
    }

    public static void startRemoveAds(FragmentActivity activity, String placement, boolean clickReward,
            MediaListViewModel listener) {
        DialogHelper.showRewardedAd(activity, null, placement, clickReward, listener);
    }
}
