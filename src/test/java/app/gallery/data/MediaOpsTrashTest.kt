/*
 * Trashes a picture through MediaHelper and restores it, with MediaDataKit.allow playing the user
 * who confirms the system request. After trashing, a.jpg leaves the repository list and the media
 * store lists it as trashed with a deadline about 30 days ahead, while the file stays on disk.
 * Restoring brings it back to the list and empties the trash.
 */
package app.gallery.data

import app.gallery.data.MediaDataKit.app
import app.gallery.data.MediaDataKit.await
import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import app.media2.MediaHelper
import app.support.TrashedMediaHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaOpsTrashTest {
    @Before fun setUp() = MediaDataKit.start()

    @Test
    fun trashedItemLeavesTheGalleryWithADeadlineAndComesBackOnRestore() {
        val file = image(camera, "a.jpg")
        image(camera, "b.jpg", time = 1_600_000_000_000L)
        val source = MediaDataKit.source()
        val a = ArrayList(source.repository.sortedImages.filter { it.displayName == "a.jpg" })
        val fragment = MediaDataKit.fragment()
        MediaHelper.trashMediaFiles(fragment, a)
        // The confirmed trash request must apply to exactly the one picture.
        assertEquals(1, MediaDataKit.allow(fragment.requireActivity()))
        io { source.preloadItems(a) }
        source.refreshAll()
        await { source.repository.sortedImages.map { it.displayName } == listOf("b.jpg") }
        val trashed = TrashedMediaHelper.getTrashedImages(app.contentResolver)
        assertEquals(listOf("a.jpg"), trashed.map { it.displayName })
        // MediaStore keeps trash 30 days
        val days = (trashed[0].recycledDate - System.currentTimeMillis()) / 86_400_000L
        assertTrue("$days", days in 29..30)
        assertTrue(file.exists())

        MediaHelper.restoreFromTrash(fragment, ArrayList(trashed))
        MediaDataKit.allow(fragment.requireActivity())
        io { ResolveMediaTask.resolveTypesForItems(source, trashed) }
        source.refreshAll()
        // Both names are back, with a.jpg first as the newer picture.
        await { source.repository.sortedImages.map { it.displayName } == listOf("a.jpg", "b.jpg") }
        assertEquals(0, TrashedMediaHelper.getTrashedImages(app.contentResolver).size)
    }
}
