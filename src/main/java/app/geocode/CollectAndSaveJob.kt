package app.geocode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

class CollectAndSaveJob(
    private val repository: MediaRepository
) {
    suspend fun execute(scope: CoroutineScope) {
        val itemList = ArrayList<Any>()

        // Each collector fills its own list; they are merged and saved only once both are done.
        val mediaJob = scope.async { collectMediaItems(repository, itemList) }
        val addressJob = scope.async { ArrayList<Any>().apply { addAll(repository.recycleCache.getAll(ArrayList())) } }

        mediaJob.await()
        itemList.addAll(addressJob.await())

        // An empty result skips the save and never takes the mutex.
        if (itemList.isNotEmpty()) {
            // Only the save holds the mutex. Collection runs without it.
            repository.mutex.withLock {
                repository.saveItems(itemList)
            }
        }
    }
}
