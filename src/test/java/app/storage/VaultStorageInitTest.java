/*
 * Checks where the vault's private and recycle-bin folders land under external storage: once
 * through the launcher activity, and once by calling the storage manager's init directly with
 * three different root names. MediaType's static path fields are filled asynchronously, so each
 * case idles the main looper until they are set and then compares them with the expected absolute
 * paths. These static fields keep their values between init calls, so each one is set back to null
 * before the next init, letting the wait see the new value.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import app.media.MediaType;
import app.privacy.VaultFixture;
import gallery.photomanager.photogallery.hidepictures.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden vault and recycle-bin folders are made when the app starts with media access. */
@RunWith(RobolectricTestRunner.class)
public class VaultStorageInitTest {
    @Test
    public void theLauncherCreatesTheHiddenVaultAndRecycleBinFolders() {
        VaultFixture.start();
        Application app = VaultFixture.app();
        // Launching MainActivity with ACTION_MAIN starts the folder setup; this test never calls
        // the storage manager itself.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The paths are set off the main thread, so this polls with the looper idled until both
        // are non-null.
        VaultFixture.await(() -> MediaType.privateDir != null && MediaType.recycleDir != null);
        // Expected root is a dot plus the package name, with a .nomedia folder inside; for a
        // package "p" that gives <external>/.p/.nomedia.
        File hidden = new File(Environment.getExternalStorageDirectory(), "." + app.getPackageName() + "/.nomedia");
        assertEquals(new File(hidden, "private").getAbsolutePath(), MediaType.privateDir);
        assertEquals(new File(hidden, "recycleBin").getAbsolutePath(), MediaType.recycleDir);
        // Matching strings are not enough: the folders must also exist on disk.
        assertTrue(new File(MediaType.privateDir).isDirectory());
        assertTrue(new File(MediaType.recycleDir).isDirectory());
    }

    @Test
    public void aRootNameIsHiddenByADotAndAnEmptyOneFallsBackToThePackage() {
        VaultFixture.start();
        Application app = VaultFixture.app();
        File external = Environment.getExternalStorageDirectory();
        // A plain name such as "vault" gets a leading dot, giving .vault/.nomedia/private.
        StorageManager.Companion.getInstance().init(app, () -> "vault");
        VaultFixture.await(() -> MediaType.privateDir != null);
        assertEquals(new File(external, ".vault/.nomedia/private").getAbsolutePath(), MediaType.privateDir);
        // Cleared so the next wait sees the value from the new init, not the earlier one.
        MediaType.privateDir = null;
        // A name that already starts with a dot is kept as it is, not turned into "..kept".
        StorageManager.Companion.getInstance().init(app, () -> ".kept");
        VaultFixture.await(() -> MediaType.privateDir != null);
        assertEquals(new File(external, ".kept/.nomedia/private").getAbsolutePath(), MediaType.privateDir);
        MediaType.privateDir = null;
        // An empty name falls back to the package name, the same root the launcher produces.
        StorageManager.Companion.getInstance().init(app, () -> "");
        VaultFixture.await(() -> MediaType.privateDir != null);
        assertEquals(new File(external, "." + app.getPackageName() + "/.nomedia/private").getAbsolutePath(), MediaType.privateDir);
    }
}
