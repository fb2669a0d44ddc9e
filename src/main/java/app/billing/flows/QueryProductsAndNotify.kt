package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.loadMediaList
import app.gallery.ui.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ResultSink
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Query products (without details) and notify sink.
 */
suspend fun queryProductsAndNotify(
    repository: MediaItemViewModel,
    productIds: List<*>,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // Returns early while data is preloading, so the sink is not notified.
    if (orchestrator.isDataPreloading) return
    val result = withContext(Dispatchers.IO) {
        // Null details; loadAndNotifyDetails passes a ListStore instead.
        orchestrator.loadMediaList(productIds, null)
    }
    (sink as ActionDispatcher).onMediaListChanged(result)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class QueryProductsAndNotify(
    private val repository: MediaItemViewModel,
    private val productIds: List<*>,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = queryProductsAndNotify(repository, productIds, sink)
}
