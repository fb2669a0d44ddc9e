/*
 * Checks that flags the app keeps in its own database survive a restart of the data source. Each
 * test gets its setup from MediaDataKit.start, then writes or inserts media and builds the data
 * source with MediaDataKit.source. Repository and DAO calls go through io, which runs them on
 * Dispatchers.IO. A restart is done by restart, which drops the idle source and builds a new one
 * that reads the media store again and merges the stored rows back in. The second test gives the
 * shadow retriever video metadata and checks the resolution that loadMetadata derives from it.
 */
package app.gallery.data

import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import android.media.MediaMetadataRetriever
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The app's own flags go through the repository into cgallery-db and come back after a restart. */
@RunWith(RobolectricTestRunner::class)
class MediaDataFlagsTest {
    @Before fun setUp() = MediaDataKit.start()

    /**
     * Drops the current source once it is idle, then builds a new one and waits for its first
     * scan, so every later read comes from stored rows, as after a process restart.
     */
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
        // The repository's database is cast to the DAO so the test can insert and read rows
        // directly.
        val dao = source.repository.database as app.media.dao.MediaDao
        io { dao.insertFeaturedImage(app.album.ExtraMediaItem(b as app.album.ImageItem)) }
        // With true, this call is what makes b favourite, as the assertion on its featured row
        // checks.
        io { source.repository.applyFilter(listOf(b), true, null) }
        // the featured copy of b keeps its row and takes the flag
        assertTrue(io { dao.findFeaturedImage(b.id) }.favorite)
        // Labels a before the restart, so both its stored row and the merged item can be checked
        // afterwards.
        io { source.repository.updateMediaTag(source.repository.sortedImages.first { it.displayName == "a.jpg" }, "beach") }
        source = restart()
        // After the restart only b.jpg, the flagged item, is listed; a has a label but no flag.
        assertEquals(listOf("b.jpg"), source.loadResizedThumbnails(1).map { it.displayName })
        val a = source.repository.sortedImages.first { it.displayName == "a.jpg" }
        // The label is checked in the stored row and on the item the new repository merged from
        // that row.
        assertEquals("beach", io { (source.repository.database as app.media.dao.MediaDao).findImage(a.id) }.label)
        assertEquals("beach", a.label)
        // unfavourite
        io { source.repository.applyFilter(source.loadResizedThumbnails(1), false, null) }
        source = restart()
        // Zero after a second restart shows the cleared flag was stored too, not only held in
        // memory.
        assertEquals(0, source.loadResizedThumbnails(1).size)
        // the label stays through a second merge
        assertEquals("beach", source.repository.sortedImages.first { it.displayName == "a.jpg" }.label)
    }

    @Test
    fun theReadResolutionOfAVideoReachesItsFeaturedCopy() {
        val source = MediaDataKit.source()
        val dao = source.repository.database as app.media.dao.MediaDao
        // 9001 is the key shared by the video row and its featured copy; the clip's file is never
        // written.
        val video = app.album.VideoItem(9001).also { it.path = File(camera, "clip.mp4").path }
        io { dao.insertVideo(video) }
        io { dao.insertFeaturedVideo(app.album.ExtraFileItem(video)) }
        // The shadow retriever reports rotation 90 and a 64 by 48 frame for this path, so
        // loadMetadata reads these values without a real file.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48")
        io { source.repository.albumSync.loadMetadata(listOf(video)) }
        // A 90 degree rotation swaps the sides: 64 wide by 48 high reads back as "48 x 64", and it
        // reaches the featured row as well.
        assertEquals("48 x 64", io { dao.findFeaturedVideo(9001) }.resolution)
    }
}
