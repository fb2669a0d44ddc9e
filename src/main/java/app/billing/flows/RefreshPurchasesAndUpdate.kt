package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.gallery.data.moveItems
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ResultSink
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Refresh purchases on IO thread, then update sink.
 */
suspend fun refreshPurchasesAndUpdate(
    repository: MediaItemViewModel,
    params: AlbumItem,
    list: List<*>,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // While data is preloading this returns early: nothing moves and the sink is not notified.
    if (orchestrator.isDataPreloading) return

    val (listA, listB) = withContext(Dispatchers.IO) {
        // Null event channel, unlike loadAndStoreRecords.
        orchestrator.moveItems(params, list, null)
    }
    (sink as ActionDispatcher).onListMoved(listA, listB)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class RefreshPurchasesAndUpdate(
    private val repository: MediaItemViewModel,
    private val params: AlbumItem,
    private val list: List<*>,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshPurchasesAndUpdate(repository, params, list, sink)
}
