package app.billing.flows

import app.gallery.data.queryTask
import adjust.ConnectionCheck
import app.gallery.data.MediaDataSource
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun syncList(
    repo: MediaItemViewModel,
    consume: ActionDispatcher,
    entry: List<Any?>
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    if (ds.isDataPreloading()) return
    val mediaItems = withContext(Dispatchers.IO) {
        ds.queryTask(entry)
    }
    // Called after withContext returns, so the callback runs back on the caller's dispatcher.
    consume.onSelectionChanged(mediaItems)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ListSyncJob(
    private val repo: MediaItemViewModel,
    private val entry: List<Any?>,
    private val consume: ActionDispatcher,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncList(repo, consume, entry)
}
