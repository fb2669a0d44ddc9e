package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.helper.AppOpenAdsActivity;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import promo.PromoT11Support;

/** Consent is not required, the ads start, and no ad ever fills: every screen takes its no-ad path. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {
    @Test
    public void homeStartsTheAdsWithoutConsentAndNothingFills() {
        HomeActivity home = PromoT11Support.startHome();
        home.onWindowFocusChanged(true);
        PromoT11Support.idle();
        AdsHelper ads = AdsHelper.getInstance(home.getApplication());
        assertTrue(ads.consentRequested);
        assertTrue("consent not required: ads may be requested", ads.canRequestAds());
        assertTrue(ads.adsInitialized.get());
        // the app-open and the exit (native) ads were requested and none filled
        assertNull(ads.appOpenAd);
        assertTrue(ads.needsReload);
        assertNull(ads.getExitAdLayout());

        // coming back: the app-open screen has no ad to show and closes at once
        AppOpenAdsActivity appOpen = Robolectric.buildActivity(AppOpenAdsActivity.class).setup().get();
        assertTrue(appOpen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appOpen).getResultCode());
    }

    @Test
    public void leavingTheViewerAsksForAnInterstitialThatIsNotShownAndLeaves() throws Exception {
        ViewerTestSupport.setupMedia();
        GalleryDetailActivity viewer = ViewerTestSupport.open(ViewerTestSupport.items(), 0).get();
        viewer.onBackPressed();
        PromoT11Support.idle();
        assertFalse(viewer.showInterstitialAd);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void openingAnAlbumAsksForAnInterstitialThatIsNotShownAndOpensTheAlbum() throws Exception {
        ViewerTestSupport.setupMedia();
        HomeActivity home = PromoT11Support.launchHome();
        home.onWindowFocusChanged(true);
        // the app's media index lives for the process: it reloads the store this test filled
        adjust.ConnectionCheck.getDataSource(home.getApplication()).refreshAll();
        album.picker.BaseAlbumFragment albums = home.homeFragment.albumFragment;
        assertTrue(PromoT11Support.await(() -> albums.mAdapter.getItemCount() > 0 && position(albums) >= 0));
        AdsHelper ads = AdsHelper.getInstance(home.getApplication());
        int shown = ads.frequency.shownCount;
        albums.adapterListener.onItemClick(albums.requireView(), position(albums));
        PromoT11Support.idle();
        assertEquals("the interstitial was requested", shown + 1, ads.frequency.shownCount);
        assertFalse(albums.showInterstitialAd);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("AlbumChildFragment") != null);
    }

    /** The first ordinary album (not the recycle bin, "more", private or special cells). */
    private static int position(album.picker.BaseAlbumFragment albums) {
        for (int i = 0; i < albums.mAdapter.getItemCount(); i++) {
            app.album.AlbumItem item = albums.mAdapter.getAlbum(i);
            if (item != null && item.type != 4 && item.type != 5 && item.type != 8 && item.type != 18) {
                return i;
            }
        }
        return -1;
    }
}
