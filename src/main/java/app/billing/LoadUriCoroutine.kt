package app.billing

import android.app.Application
import android.net.Uri
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileRepository.loadUri(uri: Uri, path: String) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Runs on IO; uriHolder stays unchanged if preloading caused the early return.
    uriHolder.value = withContext(Dispatchers.IO) {
        ds.loadUri(uri, path)
    }
}
