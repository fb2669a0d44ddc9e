/*
 * Static helpers for the vault, recycle bin and cleaner tests. start registers the media provider,
 * grants the media permissions and clears the shared data source and vault state. publicDir and
 * image make folders and small PNG pictures that are scanned into the media store. await and idle
 * run the main looper so that background results are delivered. Tests call start first, before the
 * storage set-up that sets privateDir again.
 */
package app.privacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import app.gallery.data.MediaDataSource;
import app.gallery.data.MediaRepositoryProvider;
import app.media.MediaType;
import app.security.SecurePrefs;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the vault, recycle bin and cleaner tests. */
public final class VaultFixture {
    private VaultFixture() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers the media store, grants the media permissions and forgets the process-wide singletons. */
    public static void start() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // MediaDataKit.drop waits for any existing data source to go idle before forgetting it, so
        // its background work cannot run into this test.
        app.gallery.data.MediaDataKit.drop();
        // Clearing these makes later code build new state; tests then wait for StorageManager.init
        // to set privateDir again.
        SecurePrefs.instance = null;
        MediaType.privateDir = null;
        MediaType.recycleDir = null;
    }

    public static File publicDir(String type, String sub) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), sub);
        dir.mkdirs();
        return dir;
    }

    /** Writes a small PNG and scans it into the media store. */
    public static File image(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the written pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.scanFile(app(), file.getPath(), null);
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each idle, so one that is already true returns at
            // once, and one that never holds fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the deadline still ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
