package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.gallery.data.moveItems
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ResultSink

/**
 * Refresh purchases on IO thread, then update sink.
 */
suspend fun refreshPurchasesAndUpdate(
    repository: BillingHost,
    params: AlbumItem,
    list: List<*>,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // While data is preloading this returns early: nothing moves and the sink is not notified.
    if (orchestrator.isDataPreloading) return

    val (listA, listB) = withContext(Dispatchers.IO) {
        // Null event channel, unlike loadAndStoreRecords.
        orchestrator.moveItems(params, list, null)
    }
    (sink as ActionDispatcher).onListMoved(listA, listB)
}
