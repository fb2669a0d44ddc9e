package app.media

import android.content.ContentResolver
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.geocode.ListStore
import app.geocode.SyncGate
import app.media.dao.AppDatabase
import java.io.File

/** Moves media into the app's recycle bin folder and reads the stored copies of media. */
class AccountIdentifiers(val resolver: ContentResolver, val database: AppDatabase) {

    /**
     * Moves each item into the app's recycle bin folder, the file action that stands in for the
     * media store's trash request where there is none: the file moves to MediaType.recycleDir
     * (as "name(1).ext" and so on when the name is taken), the row is flagged recycled at the
     * current time with its bin path and loses its favourite flag, and the media store row goes.
     * Returns the items moved; the store hears start, each item and finish.
     */
    fun insert(list: List<MediaItem>?, source: ListStore?): List<MediaItem> {
        val items = list ?: emptyList()
        val moved = ArrayList<MediaItem>()
        source?.onStart(items.size)
        // The app's own media store changes are not taken for outside changes.
        SyncGate.suppressed = true
        try {
            items.forEachIndexed { index, item ->
                val path = item.path
                val sourceFile = path?.let { File(it) }
                if (sourceFile != null && sourceFile.exists() && MediaType.recycleDir != null) {
                    val name = sourceFile.name
                    var target = File(MediaType.recycleDir, name)
                    var suffix = 1
                    while (target.exists()) {
                        val dot = name.lastIndexOf('.')
                        val base = if (dot > 0) name.substring(0, dot) else name
                        val ext = if (dot > 0) name.substring(dot) else ""
                        target = File(MediaType.recycleDir, "$base($suffix)$ext")
                        suffix++
                    }
                    if (sourceFile.renameTo(target)) {
                        item.isRecycled = true
                        item.recycledDate = System.currentTimeMillis()
                        item.recycleBinPath = target.path
                        item.favorite = false
                        when (item) {
                            is ImageItem -> database.updateImage(item)
                            is VideoItem -> database.updateVideo(item)
                        }
                        item.delete(resolver)
                        moved.add(item)
                    }
                }
                source?.onItemProcessed(index)
            }
        } finally {
            SyncGate.suppressed = false
            source?.onFinish()
        }
        return moved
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
