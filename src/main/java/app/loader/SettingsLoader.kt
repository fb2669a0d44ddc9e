package app.loader

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsLoader(private val task: ThumbnailTask) {

    suspend fun load() {
        val application = task.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        // Skipped while data is preloading; the settings load runs on the IO dispatcher.
        if (database.isDataPreloading()) return

        withContext(Dispatchers.IO) {
            database.loadSettings()
        }
    }
}
