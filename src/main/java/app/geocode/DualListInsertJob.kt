package app.geocode

import app.support.TrashedMediaHelper
import kotlinx.coroutines.sync.withLock

class DualListInsertJob(
    private val repository: MediaRepository,
    private val firstItems: List<Any>,
    private val secondItems: List<Any>
) {
    suspend fun execute() {
        repository.mutex.withLock {
            // Replace and insert share one lock, so no other mutex holder sees the state between
            // them.
            repository.replaceItemsLocked(firstItems)
            repository.insertItemsLocked(secondItems)
            if (repository.callback != null) {
                TrashedMediaHelper.postDefaultEvent()
            }
            Unit
        }
    }
}
