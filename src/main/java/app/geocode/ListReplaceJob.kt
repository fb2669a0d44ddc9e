/*
 * Removes the given items from the repository's sorted items under repository.mutex and posts the
 * default event when a callback is set; nothing is inserted.
 */
package app.geocode

import app.album.MediaItem
import app.support.TrashedMediaHelper
import kotlinx.coroutines.sync.withLock

class ListReplaceJob(
    private val repository: MediaRepository,
    private val itemList: List<MediaItem>
) {
    suspend fun execute() {
        repository.mutex.withLock {
            repository.removeSortedItems(repository, itemList)
            if (repository.callback != null) {
                TrashedMediaHelper.postDefaultEvent()
            }
            Unit
        }
    }
}
