/*
 * Copies the repository's sorted images, videos or both, chosen by type, into a fresh list.
 */
package app.gallery.data

import app.album.MediaItem

internal suspend fun MediaDataSource.loadSortedMedia(type: Int): MutableList<MediaItem> {
    val list = mutableListOf<MediaItem>()
    when (type) {
        1 -> {
            list.addAll(repository.sortedImages)
            list.addAll(repository.sortedVideos)
        }
        2 -> list.addAll(repository.sortedImages)
        4 -> list.addAll(repository.sortedVideos)
    }
    // Needed for type 1, where videos follow all images; unknown types return empty.
    list.sortWith(MediaItem.comparator())
    return list
}
