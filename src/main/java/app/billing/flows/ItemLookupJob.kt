package app.billing.flows

import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun lookupItem(
    repo: MediaViewModel,
    item: MediaItem,
    phone: String
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // Runs on IO with no preloading check.
    withContext(Dispatchers.IO) {
        ds.ItemTask(item, phone)
    }
}
