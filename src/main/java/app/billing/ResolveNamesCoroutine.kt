package app.billing

import android.app.Application
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.resolveNames(type: String, items: List<MediaItem>) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    val store = this.store
    val result = withContext(Dispatchers.IO) {
        ds.resolveNames(type, items, store)
    }
    // result must hold at least two entries; they are applied in the caller's context after the IO
    // work.
    ds.applyChanges(result[0], result[1])
}
