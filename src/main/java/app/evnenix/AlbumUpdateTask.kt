package app.evnenix

import android.content.ContentResolver
import android.content.ContentValues
import app.album.AlbumItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.geocode.ListStore
import app.geocode.MediaRepository
import app.media.dao.AppDatabase
import java.io.File

/**
 * Renames an album: its folder takes the new name beside the old one, and each of its media
 * (list) takes the new path, bucket and bucket name in the media store and in cgallery-db; the
 * renamed items replace the old ones in the repository's lists. A name already taken, or a
 * folder that cannot be renamed, changes nothing.
 */
class AlbumUpdateTask(
    val album: AlbumItem,
    val newName: String,
    val resolver: ContentResolver,
    val repository: MediaRepository,
    val list: List<MediaItem>,
    val database: AppDatabase,
    val source: ListStore?,
) {
    fun run() {
        val oldPath = album.path ?: return
        val oldDir = File(oldPath)
        val newDir = File(oldDir.parentFile, newName)
        if (newDir.exists() || !oldDir.renameTo(newDir)) return
        val bucketId = newDir.path.lowercase().hashCode()
        val oldItems = ArrayList<MediaItem>()
        val newItems = ArrayList<MediaItem>()
        source?.onStart(list.size)
        try {
            list.forEachIndexed { index, item ->
                val name = item.displayName ?: item.path?.let { File(it).name }
                if (name != null) {
                    val renamed = item.clone() as MediaItem
                    renamed.path = File(newDir, name).path
                    renamed.bucketId = bucketId
                    renamed.bucketDisplayName = newName
                    val values = ContentValues()
                    values.put("_data", renamed.path)
                    try {
                        resolver.update(item.uri, values, null, null)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                    when (renamed) {
                        is ImageItem -> database.updateImage(renamed)
                        is VideoItem -> database.updateVideo(renamed)
                    }
                    oldItems.add(item)
                    newItems.add(renamed)
                }
                source?.onItemProcessed(index)
            }
        } finally {
            source?.onFinish()
        }
        album.path = newDir.path
        album.name = newName
        repository.replaceItems(oldItems, newItems)
    }
}
