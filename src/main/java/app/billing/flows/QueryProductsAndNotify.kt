package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.loadMediaList
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ResultSink

/**
 * Query products (without details) and notify sink.
 */
suspend fun queryProductsAndNotify(
    repository: BillingHost,
    productIds: List<*>,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // Returns early while data is preloading, so the sink is not notified.
    if (orchestrator.isDataPreloading) return
    val result = withContext(Dispatchers.IO) {
        // Null details; loadAndNotifyDetails passes a ListStore instead.
        orchestrator.loadMediaList(productIds, null)
    }
    (sink as ActionDispatcher).onMediaListChanged(result)
}
