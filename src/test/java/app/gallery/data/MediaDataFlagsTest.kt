package app.gallery.data

import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own flags go through the repository into cgallery-db and come back after a restart. */
@RunWith(RobolectricTestRunner::class)
class MediaDataFlagsTest {
    @Before fun setUp() = MediaDataKit.start()

    private fun restart(): MediaDataSource {
        MediaDataKit.drop()
        return MediaDataKit.source()
    }

    @Test
    fun favouriteAndLabelSurviveARestart() {
        image(camera, "a.jpg", time = 1_700_000_000_000L)
        image(camera, "b.jpg", time = 1_700_000_100_000L)
        var source = MediaDataKit.source()
        val b = source.repository.sortedImages.first { it.displayName == "b.jpg" }
        io { source.repository.applyFilter(listOf(b), true, null) }
        io { source.repository.updateMediaTag(source.repository.sortedImages.first { it.displayName == "a.jpg" }, "beach") }
        source = restart()
        assertEquals(listOf("b.jpg"), source.loadResizedThumbnails(1).map { it.displayName })
        val a = source.repository.sortedImages.first { it.displayName == "a.jpg" }
        assertEquals("beach", io { (source.repository.database as app.media.dao.MediaDao).findImage(a.id) }.label)
        assertEquals("beach", a.label)
        // unfavourite
        io { source.repository.applyFilter(source.loadResizedThumbnails(1), false, null) }
        source = restart()
        assertEquals(0, source.loadResizedThumbnails(1).size)
        // the label stays through a second merge
        assertEquals("beach", source.repository.sortedImages.first { it.displayName == "a.jpg" }.label)
    }
}
