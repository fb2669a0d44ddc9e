package app.billing.flows

import adjust.ConnectionCheck
import app.result.ResultSink
import app.album.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetch single product in background and notify sink when one is found.
 */
suspend fun fetchSingleProduct(
    repository: MediaItemViewModel,
    params: MediaItem,
    prefixA: String,
    prefixB: String,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // Returns early while data is preloading, without notifying the sink.
    if (orchestrator.isDataPreloading) return

    val result = withContext(Dispatchers.IO) {
        orchestrator.repository.updateItem(params, prefixA, prefixB)
    }
    // A null result means nothing was found; the sink is then not called.
    result?.let { sink.updateMediaInfo(it) }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class FetchSingleProduct(
    private val repository: MediaItemViewModel,
    private val params: MediaItem,
    private val prefixA: String,
    private val prefixB: String,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchSingleProduct(repository, params, prefixA, prefixB, sink)
}
