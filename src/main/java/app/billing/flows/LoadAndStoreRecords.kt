package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.gallery.data.moveItems
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ResultSink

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
