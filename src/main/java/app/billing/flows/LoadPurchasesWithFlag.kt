package app.billing.flows

import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Load purchases depending on a mode flag, delegating to DataSource.
 */
suspend fun loadPurchasesWithFlag(viewModel: MediaViewModel, mode: Int) {
    // Any nonzero mode, negative included, selects the alternate list; only zero loads the default
    // list, both on the IO dispatcher.
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    val result = if (mode != 0) {
        withContext(Dispatchers.IO) {
            orchestrator.loadAlternateList()
        }
    } else {
        withContext(Dispatchers.IO) {
            orchestrator.loadDefaultList()
        }
    }
    viewModel.deleteResult.setValue(result)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadPurchasesWithFlag(
    private val viewModel: MediaViewModel,
    private val mode: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadPurchasesWithFlag(viewModel, mode)
}
