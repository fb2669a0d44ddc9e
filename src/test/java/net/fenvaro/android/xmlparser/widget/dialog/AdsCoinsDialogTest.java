/*
 * Exercises remove-ads from the settings screen, where tapping the row opens a coins dialog
 * registered under the home activity's canonical class name plus "_rewarded". Coins are kept in
 * the default shared preferences under ads_coins, and the tests read them with a default of 5, the
 * starting count the dialog shows. One test watches a rewarded ad that fails to load and checks
 * that nothing changed. The other seeds 60 coins, spends them, and checks that the settings row
 * disappears.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import promo.PromoT11Support;

/** Settings' "remove ads": the coins dialog; no rewarded ad fills, 50 coins remove the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsCoinsDialogTest {
    /**
     * Looks the dialog up by its tag and fails the test when it is absent, instead of returning
     * null.
     */
    private static View coinsDialog(HomeActivity home) {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getClass().getCanonicalName() + "_rewarded");
        assertNotNull(dialog);
        return dialog.requireView();
    }

    @Test
    public void coinsStartAtFiveAndAFailedRewardedAdSaysSo() {
        HomeActivity home = PromoT11Support.startHome();
        View settings = PromoT11Support.openSettings(home).requireView();
        settings.findViewById(R.id.setting_remove_ads_layout).performClick();
        PromoT11Support.idle();
        View dialog = coinsDialog(home);
        // The label joins the coins string, " : " and the count; with nothing stored it shows 5.
        assertEquals(home.getString(R.string.coins) + " : 5", ((TextView) dialog.findViewById(R.id.tv_coins)).getText().toString());
        // Five coins are below the 50 a removal costs, so the remove entry stays disabled.
        assertFalse(dialog.findViewById(R.id.ll_coin_remove).isEnabled());

        dialog.findViewById(R.id.ll_coin_watch).performClick();
        PromoT11Support.idle();
        assertEquals(home.getString(R.string.ad_load_failed), ShadowToast.getTextOfLatestToast());
        // A failed ad grants nothing: the stored count still reads 5 and ads are not removed.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(home).getInt("ads_coins", 5));
        assertFalse(ads.AdUtils.isAdsRemoved(home));
    }

    @Test
    public void fiftyCoinsRemoveTheAds() {
        HomeActivity home = PromoT11Support.startHome();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // 60 coins is 10 more than the 50 the removal costs, which leaves a nonzero remainder to
        // check afterwards.
        prefs.edit().putInt("ads_coins", 60).commit();
        View settings = PromoT11Support.openSettings(home).requireView();
        settings.findViewById(R.id.setting_remove_ads_layout).performClick();
        PromoT11Support.idle();
        View remove = coinsDialog(home).findViewById(R.id.ll_coin_remove);
        assertTrue(remove.isEnabled());
        remove.performClick();
        PromoT11Support.idle();
        // The removal spends 50 of the 60 coins, leaving 10.
        assertEquals(10, prefs.getInt("ads_coins", 5));
        assertTrue(ads.AdUtils.isAdsRemoved(home));
        // the settings screen drops its remove-ads row from then on
        View again = PromoT11Support.openSettings(home).requireView();
        // A freshly opened settings screen hides the remove-ads row once AdUtils reports the ads
        // removed.
        assertEquals(View.GONE, again.findViewById(R.id.setting_remove_ads_layout).getVisibility());
    }
}
