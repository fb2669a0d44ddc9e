/*
 * Runs the home screen against a local promotion server that serves stub files and waits until the
 * exit-gift list has loaded. It then checks that isPurchased is false before any purchase is
 * recorded. After one purchase is placed directly into the billing manager's purchase data,
 * isPurchased must turn true and the ads helper must refuse ads. Pressing back must then finish
 * home without adding the fragment tagged gg.b.
 */
package app.billing.coroutine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import billing.model.IabPurchase;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.promotion.PromotionServer;
import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import promo.PromoT11Support;

/** The purchase checks answer from what the billing records: nothing, until a purchase is recorded. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseStateTest {
    private PromotionServer server;

    @After
    public void stopServer() {
        // server stays null when start throws, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aRecordedPurchaseMakesTheAppAdFree() throws Exception {
        server = PromotionServer.start(new File("stubs/host/promotion"));
        HomeActivity home = PromoT11Support.startHome();
        // await returns false on timeout, and the message shows which wait failed.
        assertTrue("promotion list loaded", PromoT11Support.await(() -> !ads.AdUtils.exitGifts.isEmpty()));
        home.onWindowFocusChanged(true);
        PromoT11Support.idle();
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("APP_RATE", true).commit();
        assertFalse("nothing is bought", ads.AdUtils.isPurchased());

        // this test records a purchase, as the billing does for a verified one
        InAppBillingManager.lock.getInstance(home.getApplication()).getPurchases().setValue(Collections.singletonList(
                new IabPurchase(null, "one_time_purchase", "order", "token", home.getPackageName(), "", "{}", "", 1, 1L, true, false)));
        assertTrue(ads.AdUtils.isPurchased());
        assertFalse(com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(home.getApplication()).canShowAds());
        // an ad-free user leaves home without the exit dialog's promoted app
        home.onBackPressed();
        PromoT11Support.idle();
        // No fragment was added under this tag before home finished.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("gg.b"));
        assertTrue(home.isFinishing());
    }
}
