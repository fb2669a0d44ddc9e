/*
 * Runs the data source's file operations on real files under external storage. Rename goes through
 * updateItem, moves between albums through moveItems and resolveNames, and moves into the vault
 * and back through loadMediaList, loadPrivateMedia and queryTask. Each test writes its pictures,
 * builds the source after them and runs the operation through io. It then checks the files, the
 * media store and the repository list. Lists and album counts are awaited after refreshAll because
 * they update in the background.
 */
package app.gallery.data

import app.album.AlbumItem
import app.gallery.data.MediaDataKit.app
import app.gallery.data.MediaDataKit.await
import app.gallery.data.MediaDataKit.camera
import app.gallery.data.MediaDataKit.image
import app.gallery.data.MediaDataKit.io
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rename, copy, move and private go to the file on disk, the media store and cgallery-db. */
@RunWith(RobolectricTestRunner::class)
class MediaOpsFilesTest {
    @Before fun setUp() = MediaDataKit.start()

    /**
     * Sorts the names so that checks do not depend on the repository's date order.
     */
    private fun names(source: MediaDataSource) = source.repository.sortedImages.map { it.displayName }.sorted()

    @Test
    fun renameChangesTheFileTheMediaStoreAndTheList() {
        val old = image(camera, "a.jpg")
        val source = MediaDataKit.source()
        val item = source.repository.sortedImages[0]
        val target = File(camera, "renamed.jpg")
        // updateItem gets both the new display name and the full target path; its result is only
        // checked for being non-null.
        val renamed = io { source.repository.updateItem(item, "renamed.jpg", target.path) }
        assertNotNull(renamed)
        assertTrue(target.exists()); assertFalse(old.exists())
        // The row is read back by the item's old uri, so the rename must update the same row's
        // _display_name.
        app.contentResolver.query(item.uri, arrayOf("_display_name"), null, null, null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals("renamed.jpg", it.getString(0))
        }
        await { names(source) == listOf("renamed.jpg") }
    }

    @Test
    fun moveToAnotherAlbum() {
        val trip = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Trip")
        image(camera, "a.jpg")
        image(camera, "b.jpg", time = 1_600_000_000_000L)
        image(trip, "t.jpg", time = 1_500_000_000_000L)
        val source = MediaDataKit.source()
        // The album list is read to get the Trip album object that moveItems takes as its target.
        val albums = io { source.queryRange(1, 1, null) }
        val album = albums.first { it.name == "Trip" }
        val b = source.repository.sortedImages.filter { it.displayName == "b.jpg" }
        // moveItems gives the items as they were and as they are now: the id stays, the album
        // changes.
        val (before, after) = io { source.moveItems(album, b, null) }
        assertEquals(b[0].id, before[0].id)
        assertEquals("Trip", after[0].bucketDisplayName)
        assertTrue(File(trip, "b.jpg").exists())
        assertFalse(File(camera, "b.jpg").exists())
        source.refreshAll()
        // Camera keeps a.jpg and Trip gains b.jpg next to t.jpg, hence 1 and 2.
        MediaDataKit.awaitEquals(setOf("Camera" to 1, "Trip" to 2)) { io { source.queryRange(1, 1, null) }.map { it.name to it.getTotalCount() }.toSet() }
    }

    @Test
    fun moveIntoANewAlbumMakesItsFolderUnderPictures() {
        image(camera, "a.jpg")
        val source = MediaDataKit.source()
        // A name with no album yet makes a folder of that name under Pictures and moves the items
        // into it.
        val (_, after) = io { source.resolveNames("Party", source.repository.sortedImages.toList(), null) }
        assertEquals("Party", after[0].bucketDisplayName)
        val pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
        assertTrue(File(pictures, "Party/a.jpg").exists())
        source.refreshAll()
        // Only Party is left because Camera's only picture has moved.
        MediaDataKit.awaitEquals(listOf("Party")) { io { source.queryRange(1, 1, null) }.map { it.name } }
    }

    @Test
    fun privateMovesTheFileIntoTheVaultAndOutOfTheGallery() {
        val file = image(camera, "a.jpg")
        image(camera, "b.jpg", time = 1_600_000_000_000L)
        val source = MediaDataKit.source()
        val a = source.repository.sortedImages.filter { it.displayName == "a.jpg" }
        // loadMediaList moves the items into the vault and returns them with privatePath set.
        val moved = io { source.loadMediaList(a, null) }
        assertEquals(1, moved.size)
        assertFalse(file.exists())
        assertTrue(File(moved[0].privatePath).exists())
        // the system notices the file left the folder
        host.media.MediaStoreProvider.scanFile(app, file.path, null)
        source.refreshAll()
        await { names(source) == listOf("b.jpg") }
        // the vault lists it, and unhiding puts it back in its album
        val vault = io { source.loadPrivateMedia(0) }
        assertEquals(listOf("a.jpg"), vault.map { it.displayName })
        // queryTask unhides the vault items it is given; the assertions after it check that the
        // file is back and the vault is empty.
        assertEquals(1, io { source.queryTask(vault) }.size)
        assertTrue(file.exists())
        assertEquals(0, io { source.loadPrivateMedia(0) }.size)
        await { names(source) == listOf("a.jpg", "b.jpg") }
    }
}
