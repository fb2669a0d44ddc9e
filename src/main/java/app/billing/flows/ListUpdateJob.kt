package app.billing.flows

import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateList(
    repo: MediaViewModel,
    entry: List<Pair<String?, String>>,
    b: Boolean,
    image: ListStore,
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // Returns without touching the list while preloading; b is passed through unchanged.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.ListTask(entry, b, image)
    }
}
