package app.billing.flows

import app.gallery.data.MediaDataSource
import app.source.MediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncList(
    repo: MediaItemViewModel,
    consume: MediaSource,
    entry: List<Any?>
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    if (ds.isDataPreloading()) return
    val mediaItems = withContext(Dispatchers.IO) {
        ds.queryTask(entry)
    }
    // Called after withContext returns, so the callback runs back on the caller's dispatcher.
    consume.onSelectionChanged(mediaItems)
}
