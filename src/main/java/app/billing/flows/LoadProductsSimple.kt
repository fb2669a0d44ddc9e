package app.billing.flows

import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Load simple list of items on IO thread.
 */
suspend fun loadProductsSimple(viewModel: MediaViewModel) {
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    // Same default-list load as mode zero in loadPurchasesWithFlag, but the result goes to
    // renameResult.
    val result = withContext(Dispatchers.IO) {
        orchestrator.loadDefaultList()
    }
    viewModel.renameResult.setValue(result)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadProductsSimple(
    private val viewModel: MediaViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadProductsSimple(viewModel)
}
