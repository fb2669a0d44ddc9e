package app.billing.flows

import adjust.ConnectionCheck

/**
 * Passes a list of items to the data orchestrator for preloading.
 */
suspend fun consumePurchasesFlow(viewModel: MediaViewModel, purchases: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(viewModel.getApplication())
    // Runs on the caller's context, with no IO switch or preloading check.
    orchestrator.preloadItems(purchases)
}
