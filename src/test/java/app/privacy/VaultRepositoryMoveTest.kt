/*
 * Moves media to the vault the way the selection bar does, through the data source's
 * loadMediaList, not through PrivateVault directly. Each test resets state with
 * VaultFixture.start, starts StorageManager and waits for the vault folder. It then puts one
 * picture or clip in the camera folder, builds the data source and waits until its scan lists the
 * file. The picture test checks that the file and its list entry are gone and that the vault path
 * exists. The video test also lists the vault with loadPrivateMedia and brings the clip back with
 * syncListItems. Data source calls run in runBlocking on Dispatchers.IO.
 */
package app.privacy

import adjust.ConnectionCheck
import android.os.Environment
import app.gallery.data.loadMediaList
import app.gallery.data.loadPrivateMedia
import app.gallery.data.syncListItems
import app.media.MediaType
import app.storage.StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import launch.LaunchCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving to private as the selection bar does: through the shared data source into the vault folder. */
@RunWith(RobolectricTestRunner::class)
class VaultRepositoryMoveTest {
    @Test
    fun aPictureMovedThroughTheDataSourceLeavesTheGalleryForTheVaultFolder() {
        VaultFixture.start()
        val app = VaultFixture.app()
        StorageManager.instance.init(app, LaunchCallback(app, 0))
        VaultFixture.await { MediaType.privateDir != null }
        val photo = VaultFixture.image(VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera"), "beach.png", 40, 30)
        val source = ConnectionCheck.getDataSource(app)
        // A finished scan alone is not enough; the picture must also be listed before it is taken
        // from the list.
        VaultFixture.await { source.repository.isMediaScanComplete && source.repository.sortedImages.size == 1 }
        val item = source.repository.sortedImages[0]
        val moved = runBlocking(Dispatchers.IO) { source.loadMediaList(listOf(item), null) }
        assertEquals(1, moved.size)
        assertFalse(photo.exists())
        // The list empties in the background after the move, so the test awaits it instead of
        // checking at once.
        VaultFixture.await { source.repository.sortedImages.isEmpty() }
        assertEquals(File(MediaType.privateDir, "beach.png").path, moved[0].privatePath)
        assertTrue(File(moved[0].privatePath).exists())
    }

    @Test
    fun aVideoMovedToTheVaultIsListedThereAndComesBackWhenUnhidden() {
        VaultFixture.start()
        val app = VaultFixture.app()
        StorageManager.instance.init(app, LaunchCallback(app, 0))
        VaultFixture.await { MediaType.privateDir != null }
        // The clip is 64 zero bytes; the test only needs the scan to list it as a video.
        val clip = File(VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera"), "clip.mp4").apply { writeBytes(ByteArray(64)) }
        host.media.MediaStoreProvider.scanFile(app, clip.path, null)
        val source = ConnectionCheck.getDataSource(app)
        VaultFixture.await { source.repository.isMediaScanComplete && source.repository.sortedVideos.size == 1 }
        val moved = runBlocking(Dispatchers.IO) { source.loadMediaList(listOf(source.repository.sortedVideos[0]), null) }
        assertFalse(clip.exists())
        // Matching privatePath values show that the moved clip is what loadPrivateMedia now lists.
        assertEquals(moved.map { it.privatePath }, runBlocking(Dispatchers.IO) { source.loadPrivateMedia(0) }.map { it.privatePath })

        // syncListItems on the vault's whole content moves the clip back; after that the file
        // exists again, the video list refills and the vault is empty.
        runBlocking(Dispatchers.IO) { source.syncListItems(source.loadPrivateMedia(0), null) }
        assertTrue(clip.exists())
        VaultFixture.await { source.repository.sortedVideos.size == 1 }
        assertTrue(runBlocking(Dispatchers.IO) { source.loadPrivateMedia(0) }.isEmpty())
    }
}
