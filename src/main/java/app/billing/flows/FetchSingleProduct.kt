package app.billing.flows

import adjust.ConnectionCheck
import app.ads.callbacks.ResultSink
import app.album.MediaItem
import app.gallery.data.refreshMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch single product in background and notify sink when one is found.
 */
suspend fun fetchSingleProduct(
    repository: BillingHost,
    params: MediaItem,
    prefixA: String,
    prefixB: String,
    sink: ResultSink
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // Returns early while data is preloading, without notifying the sink.
    if (orchestrator.isDataPreloading) return

    val result = withContext(Dispatchers.IO) {
        orchestrator.refreshMediaItem(params, prefixA, prefixB)
    }
    // A null result means nothing was found; the sink is then not called.
    result?.let { sink.deliverResult(it) }
}
