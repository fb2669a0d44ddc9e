package app.media

import app.album.MediaItem

/** Pages through a media list from its start. */
class MediaPager(private val items: List<MediaItem>) {
    /** The first limit items (all of them when fewer). */
    fun getPage(limit: Int): List<MediaItem> = ArrayList(items.subList(0, limit.coerceIn(0, items.size)))
}
