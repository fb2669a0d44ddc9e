package app.billing.flows

import app.gallery.data.preloadItems
import adjust.ConnectionCheck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Passes a list of items to the data orchestrator for preloading.
 */
suspend fun consumePurchasesFlow(viewModel: MediaViewModel, purchases: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(viewModel.getApplication())
    // Runs on the caller's context, with no IO switch or preloading check.
    orchestrator.preloadItems(purchases)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ConsumePurchasesFlow(
    private val viewModel: MediaViewModel,
    private val purchases: List<*>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = consumePurchasesFlow(viewModel, purchases)
}
