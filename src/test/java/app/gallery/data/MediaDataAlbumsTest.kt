/*
 * Checks the album, home and timeline lists that the media data source builds from images and a
 * video written into public folders. Each test starts from MediaDataKit.start, writes files with
 * chosen times and reads through MediaDataKit.source(), with queryRange calls wrapped in io. Some
 * fields are set directly on the repository's sorted items before a list is read, and the lists
 * reflect those in-memory changes.
 */
package app.gallery.data

import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaDataAlbumsTest {
    @Before fun setUp() = MediaDataKit.start()

    /**
     * One day in milliseconds, added to the base time to space the images apart.
     */
    private val day = 24 * 3600_000L

    @Test
    fun albumsCountTheirMediaAndTakeTheNewestAsCover() {
        val shots = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")
        image(camera, "a.jpg", time = 1_700_000_000_000L)
        image(camera, "b.jpg", time = 1_700_000_000_000L + day)
        image(shots, "s.png", time = 1_600_000_000_000L)
        // a video of 3 GB (a sparse file)
        java.io.RandomAccessFile(File(camera, "v.mp4"), "rw").use { it.setLength(3_000_000_000L) }
        // The sparse video is registered with the media store by path, so it is counted alongside
        // the images.
        host.media.MediaStoreProvider.scanFile(MediaDataKit.app, File(camera, "v.mp4").path, null)
        val source = MediaDataKit.source()
        val albums = io { source.queryRange(1, 1, null) }
        // Camera is listed before Screenshots.
        assertEquals(listOf("Camera", "Screenshots"), albums.map { it.name })
        // Camera holds a.jpg and b.jpg plus the video.
        assertEquals(2, albums[0].imageCount.get()); assertEquals(1, albums[0].videoCount.get())
        // videos only: one album
        assertEquals(listOf(1), io { source.queryRange(1, 4, null) }.map { it.getTotalCount() })
        assertEquals(camera.path, albums[0].path)
        // 3,000,000,000 exceeds Int's 2,147,483,647, so the size must be kept as a Long.
        assertEquals(3_000_000_000L, source.repository.sortedVideos.single().size)
    }

    @Test
    fun homeListsSpecialAlbumsFirstAndOtherFoldersBehindMore() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        image(camera, "a.jpg", time = 1_700_000_000_000L)
        image(downloads, "d.jpg", time = 1_600_000_000_000L)
        val source = MediaDataKit.source()
        // d.jpg is marked favorite on the repository item itself, before the home list is read.
        source.repository.sortedImages.first { it.displayName == "d.jpg" }.favorite = true
        val home = io { source.queryRange(0, 1, null) }
        assertEquals(listOf(1, 2, 3), home.take(3).map { it.type })
        assertEquals(2, home[0].imageCount.get())
        // The older d.jpg, the only favorite, becomes the third entry's cover.
        assertEquals("d.jpg", home[2].cover.displayName)
        assertEquals("Camera", home[3].name)
        val more = home[4] as model.AlbumSummary
        assertEquals(listOf(5, 4, 8, 18), home.drop(4).map { it.type })
        // Only Download lies behind the More entry, hence the count text "1".
        assertEquals("1", more.countText)
        assertEquals(listOf("Download"), io { source.queryRange(5, 1, null) }.map { it.name })
    }

    @Test
    fun timeGroupsFollowTheTimelineSettingAndPlacesGroupByLocality() {
        image(camera, "a.jpg", time = 1_700_000_000_000L)
        image(camera, "b.jpg", time = 1_700_000_000_000L + 40 * day)
        image(camera, "c.jpg", time = 1_700_000_000_000L + 41 * day)
        val source = MediaDataKit.source()
        val prefs = app.security.SecurePrefs.getInstance(MediaDataKit.app).defaultPrefs
        // commit writes synchronously, so loadDefaultList reads the new setting.
        prefs.edit().putInt("key-time-line-type", 1).commit()
        val months = source.loadDefaultList()
        prefs.edit().putInt("key-time-line-type", 2).commit()
        val days = source.loadDefaultList()
        // a and b are 40 days apart, so they fall in different months. c is one day after b and
        // may share its month or cross into the next, which gives 2 or 3 groups.
        assertTrue(months.size in 2..3)
        // Setting 2 gives one group per image: three groups of one item each.
        assertEquals(3, days.size)
        assertEquals(3, days.sumOf { it.count })
        // a timeline: one title row per group, then its items
        assertEquals(6, source.queryTask(2).size)

        // Only the first image gets a locality. The others have none, so they add no place.
        source.repository.sortedImages.first().locality = "Paris"
        val places = source.loadAlternateList()
        assertEquals(listOf("Paris"), places.map { it.name })
    }
}
