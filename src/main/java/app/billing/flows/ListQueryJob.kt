package app.billing.flows

import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryList(
    repo: MediaItemViewModel,
    entry: List<Pair<String, String>>
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // Does nothing while preloading; otherwise submits the pairs on IO.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.submitTask(entry)
    }
}
