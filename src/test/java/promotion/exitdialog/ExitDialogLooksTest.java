/*
 * Measures the exit dialog's layout in a 360x640dp xhdpi phone configuration with native graphics,
 * so view sizes and positions are real. A PromotionServer serves the promotion list from
 * stubs/host/promotion during the test and is stopped afterwards. APP_RATE is set beforehand, so
 * the first back press opens the exit dialog rather than the rating dialog. The test waits for the
 * list and the icon, checks that the panel spans the screen width and ends at its bottom edge,
 * checks that the gift views and buttons are shown, then taps Cancel and Exit.
 */
package promotion.exitdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.Looks;
import host.promotion.PromotionServer;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import promo.PromoT11Support;

/** The exit dialog on a phone: a full-width panel at the bottom with the promoted app's texts and icon, Cancel and Exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitDialogLooksTest {
    /**
     * Assigned inside the test and stopped after it, so the server does not outlive the test.
     */
    private PromotionServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static View openExit(HomeActivity home) {
        // Back is pressed directly, and idling the main looper lets the dialog fragment's
        // transaction complete before the fragment is looked up by tag.
        home.onBackPressed();
        PromoT11Support.idle();
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("gg.b")).requireView();
    }

    @Test
    public void theExitPanelShowsItsGiftCardAndBothButtons() throws Exception {
        server = PromotionServer.start(new File("stubs/host/promotion"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("APP_RATE", true).commit();
        HomeActivity home = PromoT11Support.startHome();
        // The list arrives asynchronously from the server, so await idles the main looper until
        // exitGifts is filled or 20 seconds pass.
        assertTrue("promotion list loaded", PromoT11Support.await(() -> !ads.AdUtils.exitGifts.isEmpty()));
        View view = openExit(home);
        ImageView icon = view.findViewById(R.id.iv_icon);
        // The icon arrives after the dialog opens, so its drawable is awaited separately.
        assertTrue("icon served", PromoT11Support.await(() -> icon.getDrawable() != null));
        View panel = view.findViewById(R.id.exit_layout);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        int[] at = new int[2];
        panel.getLocationOnScreen(at);
        assertEquals(screen.widthPixels, panel.getWidth());
        // The panel's top on screen plus its height equals the screen height, which places it
        // flush with the bottom edge.
        assertEquals(screen.heightPixels, at[1] + panel.getHeight());
        for (int id : new int[] {R.id.layout_gift, R.id.iv_icon, R.id.btn_icon_install, R.id.cancel_button, R.id.exit_button}) {
            Looks.assertShown(view.getResources().getResourceEntryName(id), view.findViewById(id));
        }
        for (int id : new int[] {R.id.tv_title, R.id.tv_description}) {
            TextView text = view.findViewById(id);
            // Each text must be shown, non-empty and wider than half the panel, which rules out an
            // empty or squeezed label.
            assertTrue(text.isShown() && text.length() > 0 && text.getWidth() > panel.getWidth() / 2);
        }
        Looks.tap(view.findViewById(R.id.cancel_button));
        // Cancel removes the fragment and leaves the home activity running.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("gg.b"));
        assertFalse(home.isFinishing());

        // A second back press reopens the dialog, and Exit finishes the home activity.
        Looks.tap(openExit(home).findViewById(R.id.exit_button));
        assertTrue(home.isFinishing());
    }
}
