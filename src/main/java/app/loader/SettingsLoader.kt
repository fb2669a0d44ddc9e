package app.loader

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class SettingsLoader(
    private val task: ThumbnailTask,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val application = task.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        // Skipped while data is preloading; the refresh that picks up the capture runs on IO.
        if (database.isDataPreloading()) return

        withContext(Dispatchers.IO) {
            database.refreshAll()
        }
    }
}
