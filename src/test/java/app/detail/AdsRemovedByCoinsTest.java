/*
 * Gives the user 55 coins and removes ads through the settings screen's coin dialog. It then opens
 * an album and checks that the ads helper's shownCount, which counts interstitial requests, stays
 * unchanged while the album still opens. The album is the first ordinary one in the adapter, found
 * by position().
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import promo.PromoT11Support;

/** Ads removed with coins: opening an album asks for no interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsRemovedByCoinsTest {
    @Test
    public void withTheAdsRemovedOpeningAnAlbumAsksForNoInterstitial() throws Exception {
        ViewerTestSupport.setupMedia();
        HomeActivity home = PromoT11Support.launchHome();
        home.onWindowFocusChanged(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // 55 coins are enough for the removal, which leaves 5.
        prefs.edit().putInt("ads_coins", 55).commit();
        PromoT11Support.openSettings(home).requireView().findViewById(R.id.setting_remove_ads_layout).performClick();
        PromoT11Support.idle();
        DialogFragment coins = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getClass().getCanonicalName() + "_rewarded");
        coins.requireView().findViewById(R.id.ll_coin_remove).performClick();
        PromoT11Support.idle();
        // 55 - 5 = 50 coins were spent on removing ads.
        assertEquals(5, prefs.getInt("ads_coins", 5));
        // Back closes settings and returns to home's album list.
        home.onBackPressed();
        PromoT11Support.idle();

        // The media index lives for the process, so it is reloaded to pick up the media this test
        // wrote.
        adjust.ConnectionCheck.getDataSource(home.getApplication()).refreshAll();
        album.picker.BaseAlbumFragment albums = home.homeFragment.albumFragment;
        // Waits until the adapter has items and at least one ordinary album.
        assertTrue(PromoT11Support.await(() -> albums.mAdapter.getItemCount() > 0 && position(albums) >= 0));
        AdsHelper ads = AdsHelper.getInstance(home.getApplication());
        // shownCount goes up by one for each interstitial request, so an unchanged count means
        // none was made.
        int asked = ads.frequency.shownCount;
        albums.adapterListener.onItemClick(albums.requireView(), position(albums));
        PromoT11Support.idle();
        assertEquals("no interstitial was asked for", asked, ads.frequency.shownCount);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("AlbumChildFragment"));
    }

    /** The first ordinary album (not the recycle bin, "more", private or special cells). */
    private static int position(album.picker.BaseAlbumFragment albums) {
        for (int i = 0; i < albums.mAdapter.getItemCount(); i++) {
            app.album.AlbumItem item = albums.mAdapter.getAlbum(i);
            // Album types 4, 5, 8 and 18 are skipped, as are null entries.
            if (item != null && item.type != 4 && item.type != 5 && item.type != 8 && item.type != 18) {
                return i;
            }
        }
        // -1 means no ordinary album is listed yet, which keeps the await above waiting.
        return -1;
    }
}
