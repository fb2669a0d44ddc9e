package app.billing

import android.app.Application
import app.gallery.data.MediaDataSource
import app.album.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.fetchList(path: String, names: List<MediaItem>) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Read once, before switching to IO, so the background query uses this store.
    val store = this.store
    withContext(Dispatchers.IO) {
        ds.queryList(path, names, store)
    }
}
