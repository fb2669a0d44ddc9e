/*
 * Preloads the given items into the shared MediaDataSource with the grain's event channel, and
 * returns without doing anything if a preload is already running.
 */
package app.loader

import app.gallery.data.preloadItemsWith
import android.app.Application
import app.album.MediaItem
import app.gallery.data.MediaDataSource

class ImportMediaLoader(
    private val grain: GrainAlgorithm,
    private val items: List<MediaItem>
) {

    suspend fun load() {
        val application = grain.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        if (database.isDataPreloading()) return

        database.preloadItemsWith(items, grain.eventChannel)
    }
}
