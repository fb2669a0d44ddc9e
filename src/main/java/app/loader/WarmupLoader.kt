/*
 * Loads the media library of the shared MediaDataSource on the IO dispatcher when invoked as a
 * suspend function with a coroutine scope; unlike the loaders that check isDataPreloading, it runs
 * even while a preload is under way.
 */
package app.loader

import app.gallery.data.loadMediaLibrary
import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class WarmupLoader(
    private val detail: LoaderViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val application = detail.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        withContext(Dispatchers.IO) {
            database.loadMediaLibrary()
        }
    }
}
