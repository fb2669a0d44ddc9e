package app.geocode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

class CollectAndSaveJob(
    private val repository: MediaRepository
) {
    suspend fun execute(scope: CoroutineScope) {
        val itemList = ArrayList<Any>()

        // Both collectors fill the same list; it is saved only once both are done.
        val mediaJob = scope.async { collectMediaItems(repository, itemList) }
        val addressJob = scope.async { itemList.addAll(repository.recycleCache.getAll(ArrayList())) }

        mediaJob.await()
        addressJob.await()

        // An empty result skips the save and never takes the mutex.
        if (itemList.isNotEmpty()) {
            // Only the save holds the mutex. Collection runs without it.
            repository.mutex.withLock {
                repository.saveItems(itemList)
            }
        }
    }
}
