package app.billing

import android.app.Application
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.geocode.ListStore

suspend fun AppRepository.uploadList(list: List<MediaItem>, store: ListStore) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    // While a preload runs, this returns silently and the list is dropped.
    if (ds.isDataPreloading) return
    ds.preloadItemsWith(list, store)
}
