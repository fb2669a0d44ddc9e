package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Retrieve the global data orchestrator and update the album on the IO thread unless data is still preloading.
 */
suspend fun requestConnectionCheck(viewModel: MediaViewModel, params: AlbumItem) {
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    // Returns early while data is preloading; the album update is dropped, not retried here.
    if (orchestrator.isDataPreloading) return
    withContext(Dispatchers.IO) {
        orchestrator.repository.updateAlbumFlags(params)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class RequestConnectionCheck(
    private val viewModel: MediaViewModel,
    private val params: AlbumItem,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = requestConnectionCheck(viewModel, params)
}
