/*
 * Checks that Start.startHost, by creating the manifest's content providers, runs the app's
 * start-up component. The "key-need-clear-glide-cache" preference reads true before the host
 * starts and turns false once start-up has cleared the image cache. The server is kept in a field
 * so it is stopped after the test.
 */
package host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import host.promotion.PromotionServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import promo.PromoT11Support;

/** The start command's process start runs the app's start-up component (androidx.startup). */
@RunWith(RobolectricTestRunner.class)
public class StartRunsStartupTest {
    private PromotionServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theProcessStartClearsTheImageCacheOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The default of true means that an unset key also counts as needing a clear.
        assertTrue(prefs.getBoolean("key-need-clear-glide-cache", true));
        server = Start.startHost(app, null);
        // Polled because the start-up component may write the flag after startHost returns.
        assertTrue("GalleryStartup cleared the cache", PromoT11Support.await(() -> !prefs.getBoolean("key-need-clear-glide-cache", true)));
        assertFalse(prefs.getBoolean("key-need-clear-glide-cache", true));
    }
}
