package app.billing

import app.gallery.data.preloadItemsWith
import android.app.Application
import app.album.MediaItem
import adjust.ConnectionCheck

suspend fun FileRepository.saveList(items: List<MediaItem>) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Passes no store, unlike uploadList; skipped entirely while a preload runs.
    ds.preloadItemsWith(items, null)
}
