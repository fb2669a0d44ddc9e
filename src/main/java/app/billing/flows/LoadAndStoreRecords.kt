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
 * Load + store purchase records and notify sink.
 */
suspend fun loadAndStoreRecords(
    viewModel: MediaViewModel,
    params: AlbumItem,
    refs: List<*>,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    // Returns early while data is preloading; nothing moves and the sink is not notified.
    if (orchestrator.isDataPreloading) return
    // Read before the IO switch and handed to moveItems.
    val eventChannel = viewModel.eventChannel
    val (listA, listB) = withContext(Dispatchers.IO) {
        orchestrator.moveItems(params, refs, eventChannel)
    }
    (sink as ActionDispatcher).onListMoved(listA, listB)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadAndStoreRecords(
    private val viewModel: MediaViewModel,
    private val params: AlbumItem,
    private val refs: List<*>,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAndStoreRecords(viewModel, params, refs, sink)
}
