/*
 * Looks up media for lookupId on the IO dispatcher with no event channel and stores the result in
 * grain.updateLiveData, returning without any change while a preload is running.
 */
package app.loader

import app.gallery.data.lookupMedia
import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateStateLoader(
    private val grain: GrainAlgorithm,
    private val lookupId: Int
) {

    suspend fun load() {
        val application = grain.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        if (database.isDataPreloading()) return

        grain.updateLiveData.value = withContext(Dispatchers.IO) {
            database.lookupMedia(lookupId, null)
        }
    }
}
