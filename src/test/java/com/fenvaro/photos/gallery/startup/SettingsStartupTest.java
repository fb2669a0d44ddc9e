/*
 * Runs the start-up component GalleryStartup through androidx.startup's AppInitializer and checks
 * its side effects. The key-need-clear-glide-cache preference must go from its default true to
 * false, and MediaType.recycleDir and privateDir must become existing directories.
 * PromoT11Support.freshProcess runs first, and its await helper polls for conditions that may come
 * true only after initializeComponent returns. A second create on the same app must leave the flag
 * false, so the clear is not redone.
 */
package com.fenvaro.photos.gallery.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.startup.AppInitializer;
import app.media.MediaType;
import app.storage.StorageManager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import promo.PromoT11Support;

/** The start-up component: clears the image cache once and sets up the app's storage folders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStartupTest {
    @Test
    @SuppressWarnings("unchecked")
    public void clearsTheImageCacheOnceAndSetsUpStorage() throws Exception {
        PromoT11Support.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // While unset, the flag reads as the default true, meaning a cache clear is still due.
        assertTrue(prefs.getBoolean("key-need-clear-glide-cache", true));

        // as androidx.startup runs it
        Object storage = AppInitializer.getInstance(app).initializeComponent((Class) GalleryStartup.class);
        // The value the component returns is the StorageManager singleton itself.
        assertSame(StorageManager.Companion.getInstance(), storage);
        assertTrue("cache cleared", PromoT11Support.await(() -> !prefs.getBoolean("key-need-clear-glide-cache", true)));
        assertTrue("storage set up", PromoT11Support.await(() -> MediaType.recycleDir != null && new File(MediaType.recycleDir).isDirectory()));
        assertTrue(new File(MediaType.privateDir).isDirectory());

        // a second start finds the flag cleared and leaves it so
        new GalleryStartup().create(app);
        // idle lets any work posted by the second create run before the flag is read again.
        PromoT11Support.idle();
        assertFalse(prefs.getBoolean("key-need-clear-glide-cache", true));
    }
}
