/*
 * Returns a list that starts with one AlbumItem header and then holds whatever appendTo adds for
 * each item of the source picked by type: 1 uses mediaItems, 2 images, 4 videos, and any other
 * type gives only the header.
 */
package app.gallery.data

import app.album.AbstractMediaItem
import app.album.AlbumItem
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun MediaDataSource.loadGroupedMedia(type: Int): List<AbstractMediaItem> {
    val dataSource = repository.createDataSource()
    val result = mutableListOf<AbstractMediaItem>()
    val images = dataSource.images
    val videos = dataSource.videos
    val groups = dataSource.mediaItems
    // Type 4 zeroes the image count and type 2 the video count; e.g. 3 images, 2 videos and type 2
    // give counts 3 and 0.
    val albumCount = AlbumItem(
        6, "null", "null",
        if (type == 4) AtomicInteger() else AtomicInteger(images.size),
        if (type == 2) AtomicInteger() else AtomicInteger(videos.size)
    )
    when (type) {
        1 -> if (groups.isNotEmpty()) {
            albumCount.cover = groups[0]
        }
        2 -> if (images.isNotEmpty()) {
            albumCount.cover = images[0]
        }
        4 -> if (videos.isNotEmpty()) {
            albumCount.cover = videos[0]
        }
    }
    result.add(albumCount)
    dataSource.pending.clear()
    when (type) {
        1 -> for (item in groups) dataSource.appendTo(item, result)
        2 -> for (item in images) dataSource.appendTo(item, result)
        4 -> for (item in videos) dataSource.appendTo(item, result)
    }
    return result
}
