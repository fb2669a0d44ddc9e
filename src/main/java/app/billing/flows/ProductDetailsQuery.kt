package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.updateItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Update the given items on the IO thread unless data is still preloading.
 */
suspend fun productDetailsQuery(repository: BillingHost, skuList: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // Returns early while data is preloading; the items are not updated and nothing retries here.
    if (orchestrator.isDataPreloading) return
    withContext(Dispatchers.IO) {
        orchestrator.updateItems(skuList)
    }
}
