package app.loader

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WarmupLoader(private val detail: DetailCallback) {

    suspend fun load() {
        val application = detail.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        // Unlike the other loaders, this syncs without checking for an active preload.
        withContext(Dispatchers.IO) {
            database.syncLibrary()
        }
    }
}
