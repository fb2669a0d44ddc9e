/*
 * Swaps changed images and videos into the repository's sorted lists while holding its mutex, then
 * posts a default event if a callback is set.
 */
package app.geocode

import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.support.TrashedMediaHelper
import java.util.Collections
import kotlinx.coroutines.sync.withLock

internal suspend fun updateRecycleBinItems(repository: MediaRepository, items: List<MediaItem>) {

    repository.mutex.withLock {

        // Replace the matching entries in the sorted lists; unknown items are skipped
        items.forEach { item ->
            when (item) {
                is ImageItem -> {
                    // Binary search requires sortedImages to be ordered by MediaItem.comparator().
                    // A hit swaps in an item that compares equal to the old entry, so the order is
                    // kept. A miss never inserts anything.
                    val position =
                        Collections.binarySearch(repository.sortedImages, item, MediaItem.comparator())
                    if (position >= 0) {
                        repository.sortedImages[position] = item
                    }
                }

                is VideoItem -> {
                    val position =
                        Collections.binarySearch(repository.sortedVideos, item, MediaItem.comparator())
                    if (position >= 0) {
                        repository.sortedVideos[position] = item
                    }
                }
            }
        }

        if (repository.callback != null) {
            TrashedMediaHelper.postDefaultEvent()
        }
    }
}
