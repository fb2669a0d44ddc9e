package app.shell

import app.gallery.data.MediaDataKit
import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import app.album.TimeValue
import app.media.dao.MediaDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Memories: runs of ten or more items taken less than two days apart, newest first, from cgallery-db. */
@RunWith(RobolectricTestRunner::class)
class MediaOpsMemoriesTest {
    @Before fun setUp() = MediaDataKit.start()

    private val hour = 3600_000L
    private val start = 1_704_100_000_000L // early January 2024

    @Test
    fun tenItemsCloseTogetherMakeAMemoryAndNineDoNot() {
        // ten pictures a day apart (each gap under two days), then after a week nine more
        for (i in 0 until 10) image(camera, "a$i.jpg", time = start + i * 24 * hour)
        for (i in 0 until 9) image(camera, "b$i.jpg", time = start + 17 * 24 * hour + i * hour)
        val source = MediaDataKit.source()
        val dao = source.repository.database as MediaDao
        // cgallery-db is filled in the background
        MediaDataKit.awaitEquals(19) { io { dao.visibleImages.size } }
        val memories = io { Bridge(source.repository.database as MediaDao).buildMemories(0) }
        // a header (type 5), then the one memory (type 4); a run closed inside its year keeps the oldest-first order
        assertEquals(listOf(5, 4), memories.map { (it as TimeValue).type })
        val run = (memories[1] as TimeValue).items.map { (it as app.album.MediaItem).displayName }
        assertEquals((0..9).map { "a$it.jpg" }, run)
        // the other mode gives only the memories after the first two
        assertEquals(0, io { Bridge(source.repository.database as MediaDao).buildMemories(1) }.size)
    }
}
