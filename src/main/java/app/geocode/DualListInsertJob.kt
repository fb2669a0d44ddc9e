/*
 * Under repository.mutex, removes the first list from the repository's sorted items and inserts
 * the second, then posts the default event when a callback is set.
 */
package app.geocode

import app.album.MediaItem
import app.support.TrashedMediaHelper
import kotlinx.coroutines.sync.withLock

class DualListInsertJob(
    private val repository: MediaRepository,
    private val firstItems: List<MediaItem>,
    private val secondItems: List<MediaItem>
) {
    suspend fun execute() {
        repository.mutex.withLock {
            repository.removeSortedItems(repository, firstItems)
            repository.insertSortedItems(repository, secondItems)
            if (repository.callback != null) {
                TrashedMediaHelper.postDefaultEvent()
            }
            Unit
        }
    }
}
