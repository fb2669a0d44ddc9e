package app.privacy

import adjust.ConnectionCheck
import android.os.Environment
import app.gallery.data.loadMediaList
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
        VaultFixture.await { source.repository.isMediaScanComplete && source.repository.sortedImages.size == 1 }
        val item = source.repository.sortedImages[0]
        val moved = runBlocking(Dispatchers.IO) { source.loadMediaList(listOf(item), null) }
        assertEquals(1, moved.size)
        assertFalse(photo.exists())
        VaultFixture.await { source.repository.sortedImages.isEmpty() }
        assertEquals(File(MediaType.privateDir, "beach.png").path, moved[0].privatePath)
        assertTrue(File(moved[0].privatePath).exists())
    }
}
