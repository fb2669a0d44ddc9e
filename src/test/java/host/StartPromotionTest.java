/*
 * Runs the app the way the start command does: it starts the host through Start.startHost, opens
 * the launcher activity and follows each next screen through Start.nextScreen until none is
 * started. It then checks that leaving home shows an exit dialog offering an app from the
 * promotion list the host serves. The server returned by startHost is kept in a field so that
 * stopServer stops it even when an assertion fails.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.promotion.PromotionServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import promo.PromoT11Support;

/** The start command serves the promotion list: leaving home offers an app from it. */
@RunWith(RobolectricTestRunner.class)
public class StartPromotionTest {
    private PromotionServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theExitDialogOffersAnAppFromTheStandInsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The media permissions are granted before launch, so the app finds media access already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // a user who has rated the app gets the exit dialog on leaving
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("APP_RATE", true).commit();
        server = Start.startHost(app, null);
        Activity activity = Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // Follows screens until one starts no other; unlike Start.run, this loop has no step
        // limit.
        for (Intent next = Start.nextScreen(activity); next != null; next = Start.nextScreen(activity)) {
            activity = Start.open(next).get();
        }
        HomeActivity home = (HomeActivity) activity;
        // Polled because the list is filled from the promotion server after home opens; going back
        // earlier could find it empty.
        assertTrue("promotion list loaded", PromoT11Support.await(() -> !ads.AdUtils.exitGifts.isEmpty()));

        home.onBackPressed();
        PromoT11Support.idle();
        // Looks the dialog up by the tag the app gives it; its title must match an app name from
        // the served list.
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("gg.b");
        assertNotNull(exit);
        assertEquals("Sample Editor", ((TextView) exit.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
