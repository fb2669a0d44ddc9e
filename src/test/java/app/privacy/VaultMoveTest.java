/*
 * Tests PrivateVault against the media store directly, without the gallery data source. One
 * picture is scanned in, read back through ImageItem's projection, moved into the folder at
 * MediaType.privateDir and then out again. Files and media store rows are checked after each step.
 * A second test checks that MoveToPrivateDialog's title changes once SecurePrefs holds a password.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import app.album.ImageItem;
import app.album.MediaItem;
import app.gallery.data.MediaDataKit;
import app.media.MediaType;
import app.security.SecurePrefs;
import app.storage.StorageManager;
import gallery.photomanager.photogallery.hidepictures.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import launch.LaunchCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving media into the hidden vault folder and back out. */
@RunWith(RobolectricTestRunner.class)
public class VaultMoveTest {
    /**
     * Reads every image row of the media store into items, so the test sees what the system lists
     * rather than what the repository lists.
     */
    private static List<MediaItem> gallery(ContentResolver resolver) {
        List<MediaItem> items = new ArrayList<>();
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.PROJECTION, null, null, null)) {
            while (c.moveToNext()) {
                items.add(ImageItem.createFromCursor(c, false));
            }
        }
        return items;
    }

    @Test
    public void aMovedPictureLeavesTheGalleryForTheVaultAndComesBackWhenUnhidden() throws Exception {
        VaultFixture.start();
        Application app = VaultFixture.app();
        // StorageManager.init sets privateDir later, not before it returns, hence the await that
        // follows.
        StorageManager.Companion.getInstance().init(app, new LaunchCallback(app, 0));
        VaultFixture.await(() -> MediaType.privateDir != null);
        File photo = VaultFixture.image(VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera"), "beach.png", 40, 30);
        // Waits until a data source started by init lists the one picture and is quiet; if there
        // is no source, it returns at once.
        MediaDataKit.awaitIdle(1);
        ContentResolver resolver = app.getContentResolver();
        List<MediaItem> items = gallery(resolver);
        assertEquals(1, items.size());

        // moveToPrivate returns the moved items with isPrivate set and privatePath under the vault
        // folder, keeping the file name.
        List<MediaItem> moved = PrivateVault.moveToPrivate(resolver, items);
        assertEquals(1, moved.size());
        MediaItem item = moved.get(0);
        assertTrue(item.isPrivate);
        assertFalse(photo.exists());
        assertEquals(new File(MediaType.privateDir, "beach.png").getPath(), item.privatePath);
        assertTrue(new File(item.privatePath).exists());
        // Waiting for an idle source with no pictures keeps a background refresh from racing the
        // media store query.
        MediaDataKit.awaitIdle(0);
        assertTrue(gallery(resolver).isEmpty());

        // The same item object is passed back, and the isPrivate check below shows it was updated
        // in place.
        PrivateVault.moveOutOfPrivate(resolver, Collections.singletonList(item));
        MediaDataKit.awaitIdle(1);
        assertTrue(photo.exists());
        assertFalse(item.isPrivate);
        assertEquals(Collections.singletonList(photo.getPath()), pathsOf(gallery(resolver)));
    }

    private static List<String> pathsOf(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    @Test
    public void theMovePromptWarnsAboutUninstallingOnlyWhileNoPinIsSet() {
        VaultFixture.start();
        Application app = VaultFixture.app();
        // start cleared SecurePrefs, so no password is set yet.
        assertEquals(app.getString(R.string.cgallery_if_move2Private), new MoveToPrivateDialog(app).title.getText().toString());
        // Once a password is stored, the title changes to the other string.
        SecurePrefs.getInstance(app).setPassword("2580");
        assertEquals(app.getString(R.string.sns_set_work_private), new MoveToPrivateDialog(app).title.getText().toString());
    }
}
