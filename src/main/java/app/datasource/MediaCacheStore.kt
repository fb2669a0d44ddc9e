package app.datasource

import android.content.ContentResolver
import android.content.Context
import app.album.AbstractMediaItem
import app.album.AlbumItem
import app.album.MediaItem
import app.album.VideoItem
import app.media.dao.AppDatabase
import app.records.MediaRecordSource

/**
 * A snapshot of the in-memory media index the repository keeps next to cgallery-db, made by
 * MediaRepository.createDataSource: the sorted image and video lists, read by the album, time and
 * search screens. Every list is newest first (MediaItem.COMPARATOR). Album ids are bucket ids,
 * the lowercased folder path's hash.
 */
class MediaCacheStore(
    val context: Context,
    sortedImages: List<MediaItem>,
    sortedVideos: List<MediaItem>,
    val database: AppDatabase,
    val resolver: ContentResolver,
    val records: MediaRecordSource,
) {
    val images: List<MediaItem> = ArrayList(sortedImages).also { it.sortWith(MediaItem.COMPARATOR) }
    val videos: List<MediaItem> = ArrayList(sortedVideos).also { it.sortWith(MediaItem.COMPARATOR) }

    /** Images and videos together. */
    val mediaItems: List<MediaItem> = ArrayList<MediaItem>(images.size + videos.size).also {
        it.addAll(images)
        it.addAll(videos)
        it.sortWith(MediaItem.COMPARATOR)
    }

    val allItems: List<MediaItem> get() = mediaItems
    val imageItems: List<MediaItem> get() = images
    val videoItems: List<MediaItem> get() = videos

    /** The timeline: every visible item, newest first. */
    val timeline: MutableList<MediaItem> get() = ArrayList(mediaItems)

    /** The albums appendTo has made so far, by bucket id; cleared before a new grouping. */
    val pending = LinkedHashMap<Int, AlbumItem>()

    /** The media by bucket id, each bucket newest first. */
    val albumGroups: Map<Int, List<MediaItem>> by lazy {
        val groups = LinkedHashMap<Int, MutableList<MediaItem>>()
        for (item in mediaItems) groups.getOrPut(item.bucketId) { ArrayList() }.add(item)
        groups
    }

    /**
     * Counts the item into the album of its bucket. The first item of a bucket (the newest, as
     * the lists are newest first) makes the album, with itself as cover, and adds it to result.
     */
    fun appendTo(item: MediaItem, result: MutableList<AbstractMediaItem>) {
        var album = pending[item.bucketId]
        if (album == null) {
            album = AlbumItem(item)
            album.dateTaken = item.dateTaken
            pending[item.bucketId] = album
            result.add(album)
        }
        if (item is VideoItem) album.videoCount.incrementAndGet() else album.imageCount.incrementAndGet()
    }

    /** Everything loaded: images and videos. */
    fun loadedItems(): List<MediaItem> = mediaItems

    /** The media of one bucket of a kind (1 all, 2 images, 4 videos; any other kind none). */
    fun getAlbumItems(bucketId: Int, kind: Int): List<MediaItem> {
        val source = when (kind) {
            1 -> mediaItems
            2 -> images
            4 -> videos
            else -> emptyList()
        }
        return source.filterTo(ArrayList()) { it.bucketId == bucketId }
    }

    /** The stored records of one bucket (images and videos of cgallery-db), newest first. */
    fun getByBucket(bucketId: Int): List<MediaItem> = ArrayList(records.groups[bucketId] ?: emptyList())

    /** The media of the album whose key (the lowercased path's hash) is given, of a kind. */
    fun search(key: Int, kind: Int): ArrayList<MediaItem> = ArrayList(getAlbumItems(key, kind))
}
