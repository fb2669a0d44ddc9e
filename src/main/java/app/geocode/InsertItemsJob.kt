/*
 * Inserts the given items into the repository's sorted items while holding repository.mutex, then
 * posts the default event if a callback is set.
 */
package app.geocode

import app.album.MediaItem
import app.support.TrashedMediaHelper
import kotlinx.coroutines.sync.withLock

class InsertItemsJob(
    private val repository: MediaRepository,
    private val itemList: List<MediaItem>
) {
    suspend fun execute() {
        repository.mutex.withLock {
            repository.insertSortedItems(repository, itemList)
            if (repository.callback != null) {
                TrashedMediaHelper.postDefaultEvent()
            }
            Unit
        }
    }
}
