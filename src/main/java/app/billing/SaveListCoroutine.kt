package app.billing

import android.app.Application
import app.album.MediaItem
import app.gallery.data.MediaDataSource

suspend fun FileRepository.saveList(items: List<MediaItem>) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Passes no store, unlike uploadList; skipped entirely while a preload runs.
    ds.preloadItemsWith(items, null)
}
