package app.cache

import app.album.MediaItem
import app.media.dao.AppDatabase

/**
 * A cached album of cgallery-db's rows, by kind: 0 the visible images, 1 the visible images and
 * videos, 2 the favourites, 3 the recycle bin. refresh re-reads it; getAll hands it out.
 */
class AlbumCacheProcessor(val database: AppDatabase, val kind: Int) {
    @Volatile
    private var cached: List<MediaItem>? = null

    /** Re-reads the album from the database, newest first. */
    fun refresh(): List<MediaItem> {
        val list = ArrayList<MediaItem>()
        when (kind) {
            0 -> list.addAll(database.visibleImages)
            1 -> {
                list.addAll(database.visibleImages)
                list.addAll(database.visibleVideos)
            }
            2 -> {
                database.visibleImages.filterTo(list) { it.favorite }
                database.visibleVideos.filterTo(list) { it.favorite }
            }
            3 -> {
                database.images.filterTo(list) { it.isRecycled }
                database.videos.filterTo(list) { it.isRecycled }
            }
        }
        list.sortWith(MediaItem.COMPARATOR)
        cached = list
        return list
    }

    /** Adds the album's items to into (read from the database on first use) and returns into. */
    fun <T : MutableList<in MediaItem>> getAll(into: T): T {
        into.addAll(cached ?: refresh())
        return into
    }
}
