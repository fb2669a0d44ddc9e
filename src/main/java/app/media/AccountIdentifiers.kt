package app.media

import android.content.ContentResolver
import android.content.ContentValues
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.geocode.ListStore
import app.media.dao.AppDatabase
import java.io.File

/** Takes media out of the recycle bin and reads the stored copies of media. */
class AccountIdentifiers(val resolver: ContentResolver, val database: AppDatabase) {

    /**
     * Restores each item: on Android 11 and later its media store row is untrashed; before that
     * its file moves back from the app's recycle bin folder to its path. The item's row is
     * cleared of the recycled flags. Returns the items restored; the store hears start, each
     * item and finish.
     */
    fun insert(list: List<MediaItem>?, source: ListStore?): List<MediaItem> {
        val items = list ?: emptyList()
        val restored = ArrayList<MediaItem>()
        source?.onStart(items.size)
        try {
            items.forEachIndexed { index, item ->
                val ok = if (MediaType.isAtLeastR()) {
                    val values = ContentValues()
                    values.put("is_trashed", 0)
                    try {
                        resolver.update(item.uri, values, null, null) > 0
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    val from = item.recycleBinPath?.let { File(it) }
                    val to = item.path?.let { File(it) }
                    from != null && to != null && from.exists() && (to.parentFile?.mkdirs() ?: true).let { from.renameTo(to) }
                }
                if (ok) {
                    item.isRecycled = false
                    item.recycledDate = 0
                    item.recycleBinPath = null
                    when (item) {
                        is ImageItem -> database.updateImage(item)
                        is VideoItem -> database.updateVideo(item)
                    }
                    restored.add(item)
                }
                source?.onItemProcessed(index)
            }
        } finally {
            source?.onFinish()
        }
        return restored
    }

    /** The stored copy of each item (by id); items with no stored row are left out. */
    fun load(list: List<MediaItem>?, source: ListStore?): List<MediaItem> {
        val items = list ?: emptyList()
        val stored = ArrayList<MediaItem>()
        source?.onStart(items.size)
        items.forEachIndexed { index, item ->
            val found: MediaItem? = when (item) {
                is ImageItem -> database.findImage(item.id)
                is VideoItem -> database.findVideo(item.id)
                else -> null
            }
            if (found != null) stored.add(found)
            source?.onItemProcessed(index)
        }
        source?.onFinish()
        return stored
    }
}
