package app.billing

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.prefetch() {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    // fetch runs on IO, and this waits for it to finish.
    withContext(Dispatchers.IO) {
        ds.fetch()
    }
}
