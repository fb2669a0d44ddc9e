package app.records

import android.content.ContentResolver
import app.album.MediaItem
import app.geocode.ListStore
import app.media.dao.AppDatabase

/** The media records stored in cgallery-db, grouped and sorted for the album screens. */
class MediaRecordSource(val resolver: ContentResolver, val database: AppDatabase) {

    /** The stored visible images and videos by bucket id, each bucket newest first. */
    val groups: Map<Int, List<MediaItem>>
        get() {
            val all = ArrayList<MediaItem>()
            all.addAll(database.visibleImages)
            all.addAll(database.visibleVideos)
            all.sortWith(MediaItem.COMPARATOR)
            val groups = LinkedHashMap<Int, MutableList<MediaItem>>()
            for (item in all) groups.getOrPut(item.bucketId) { ArrayList() }.add(item)
            return groups
        }

    /**
     * Images and videos together, sorted by mode: 1 name, 2 size (largest first), 3 or any other
     * mode date taken (newest first). The store hears start, each item and finish.
     */
    fun sortAlbum(sortMode: Int, images: List<MediaItem>, videos: List<MediaItem>, source: ListStore?): List<MediaItem> {
        val all = ArrayList<MediaItem>(images.size + videos.size)
        all.addAll(images)
        all.addAll(videos)
        source?.onStart(all.size)
        when (sortMode) {
            1 -> all.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName ?: "" })
            2 -> all.sortWith(compareByDescending { it.size })
            else -> all.sortWith(MediaItem.COMPARATOR)
        }
        for (i in all.indices) source?.onItemProcessed(i)
        source?.onFinish()
        return all
    }
}
