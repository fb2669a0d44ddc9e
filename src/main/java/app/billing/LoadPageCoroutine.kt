package app.billing

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.loadPage(path: String, offset: Int, pageSize: Int) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    // While preloading, pages keeps its old value.
    if (ds.isDataPreloading) return
    // The query runs on IO; pages is set in the caller's context once it returns.
    pages.value = withContext(Dispatchers.IO) {
        ds.queryRange(path, offset, pageSize)
    }
}
