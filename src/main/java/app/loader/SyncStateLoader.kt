/*
 * Looks up media for lookupId on the IO dispatcher, passing the grain's event channel, and stores
 * the result in grain.updateLiveData; the lookup is skipped entirely while a preload is running.
 */
package app.loader

import app.gallery.data.lookupMedia
import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncStateLoader(
    private val grain: GrainAlgorithm,
    private val lookupId: Int
) {

    suspend fun load() {
        val application = grain.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        if (database.isDataPreloading()) return

        grain.updateLiveData.value = withContext(Dispatchers.IO) {
            database.lookupMedia(lookupId, grain.eventChannel)
        }
    }
}
