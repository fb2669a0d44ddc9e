/*
 * Checks that pictures in the media store become repository items with their size, type, album and
 * time, newest first. It also checks that a picture added later and one deleted later both show up
 * after refreshAll.
 */
package app.gallery.data

import app.gallery.data.MediaDataKit.await
import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaDataSyncTest {
    @Before fun setUp() = MediaDataKit.start()

    @Test
    fun mediaStoreFilesBecomeItemsAndFollowLaterChanges() {
        val a = image(camera, "a.jpg", 40, 30, 1_700_000_000_000L)
        image(camera, "b.png", 20, 10, 1_700_000_100_000L)
        val source = MediaDataKit.source()
        val images = source.repository.sortedImages
        // b.png is 100 000 ms newer than a.jpg, so it comes first.
        assertEquals(listOf("b.png", "a.jpg"), images.map { it.displayName })
        val b = images[0]
        assertEquals(20, b.width); assertEquals(10, b.height)
        assertEquals("image/png", b.mimeType)
        assertEquals("Camera", b.bucketDisplayName)
        assertEquals(1_700_000_100_000L, b.dateTaken)
        assertEquals(File(camera, "b.png").length(), b.size)

        image(camera, "c.jpg")
        a.delete()
        // Scanning the deleted path lets the media store notice the file is gone before the
        // refresh.
        host.media.MediaStoreProvider.scanFile(MediaDataKit.app, a.path, null)
        source.refreshAll()
        // c.jpg has the current time, so it sorts ahead of b.png.
        await { source.repository.sortedImages.map { it.displayName } == listOf("c.jpg", "b.png") }
    }
}
