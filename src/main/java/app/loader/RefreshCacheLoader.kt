/*
 * Refreshes all data in the shared MediaDataSource on the IO dispatcher, first blocking the
 * calling thread until no preload is running.
 */
package app.loader

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshCacheLoader(private val task: ThumbnailTask) {

    suspend fun load() {
        val application = task.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        // Spins until the preload has finished.
        while (database.isDataPreloading()) {
        }

        withContext(Dispatchers.IO) {
            database.refreshAll()
        }
    }
}
