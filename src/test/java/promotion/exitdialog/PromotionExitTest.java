/*
 * Follows three back presses on the home screen once the promotion list has loaded from a local
 * PromotionServer. The first shows the rating dialog under tag gg.c and no exit dialog, and
 * confirming it stores APP_RATE. The second shows the exit dialog under tag gg.b with the promoted
 * app's gift panel and title, and Cancel dismisses it. The third uses the dialog's Exit button to
 * finish the activity.
 */
package promotion.exitdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.promotion.PromotionServer;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import promo.PromoT11Support;

/** Back on the home screen: the rate dialog until rated, then the exit dialog with a promoted app. */
@RunWith(RobolectricTestRunner.class)
public class PromotionExitTest {
    private PromotionServer server;

    @After
    public void stopServer() {
        // server is still null if the test fails before starting it, hence the check.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void backAsksForARatingThenOffersThePromotedAppCancelAndExit() throws Exception {
        server = PromotionServer.start(new File("stubs/host/promotion"));
        HomeActivity home = PromoT11Support.startHome();
        // Waits for exitGifts to fill, since the exit dialog's gift panel is asserted below.
        assertTrue("promotion list loaded", PromoT11Support.await(() -> !ads.AdUtils.exitGifts.isEmpty()));

        home.onBackPressed();
        PromoT11Support.idle();
        DialogFragment rate = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("gg.c");
        assertNotNull(rate);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("gg.b"));
        ((AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PromoT11Support.idle();
        // The positive button records the rating in APP_RATE, and the back press that opened the
        // dialog does not finish the activity.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("APP_RATE", false));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        PromoT11Support.idle();
        // With APP_RATE now true, back opens the exit dialog instead of the rating dialog.
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("gg.b");
        assertNotNull(exit);
        View view = exit.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_gift).getVisibility());
        // "Sample Editor" is the title of the app in the list the server returns.
        assertEquals("Sample Editor", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        view.findViewById(R.id.cancel_button).performClick();
        PromoT11Support.idle();
        assertFalse(home.isFinishing());
        // Cancel removes the exit dialog fragment from the manager rather than only hiding it.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("gg.b"));

        home.onBackPressed();
        PromoT11Support.idle();
        exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("gg.b");
        // Exit finishes the activity at once, with no looper idle needed before the check.
        exit.requireView().findViewById(R.id.exit_button).performClick();
        assertTrue(home.isFinishing());
    }
}
