package app.billing.flows

import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import app.album.AlbumItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveItem(
    repo: MediaViewModel,
    entry: AlbumItem,
    phone: String,
    image: ListStore
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // While data is preloading this returns early, so ItemTask is not called.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.ItemTask(entry, phone, image)
    }
}
