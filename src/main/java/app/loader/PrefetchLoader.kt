/*
 * Runs RefreshCacheLoader for the same task on the IO dispatcher and suspends until it finishes.
 */
package app.loader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrefetchLoader(private val task: ThumbnailTask) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            RefreshCacheLoader(task).load()
        }
    }
}
