package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.loadMediaList
import app.gallery.ui.ActionDispatcher
import app.geocode.ListStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ResultSink
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Load media list (with details) and notify sink.
 */
suspend fun loadAndNotifyDetails(
    viewModel: MediaViewModel,
    productIds: List<String>,
    details: ListStore,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(viewModel.getApplication())
    // Returns early while data is preloading, leaving the sink unnotified.
    if (orchestrator.isDataPreloading) return
    val result = withContext(Dispatchers.IO) {
        // Passes the details store; queryProductsAndNotify makes the same call with null.
        orchestrator.loadMediaList(productIds, details)
    }
    (sink as ActionDispatcher).onMediaListChanged(result)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadAndNotifyDetails(
    private val viewModel: MediaViewModel,
    private val productIds: List<String>,
    private val details: ListStore,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAndNotifyDetails(viewModel, productIds, details, sink)
}
