package app.billing.flows

import app.gallery.data.updateItems
import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Update the given items on the IO thread unless data is still preloading.
 */
suspend fun productDetailsQuery(repository: MediaItemViewModel, skuList: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // Returns early while data is preloading; the items are not updated and nothing retries here.
    if (orchestrator.isDataPreloading) return
    withContext(Dispatchers.IO) {
        orchestrator.updateItems(skuList)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ProductDetailsQuery(
    private val repository: MediaItemViewModel,
    private val skuList: List<*>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = productDetailsQuery(repository, skuList)
}
