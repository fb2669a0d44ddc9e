package app.billing.flows

import app.gallery.data.acknowledgePurchases
import adjust.ConnectionCheck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Acknowledge a list of purchases through the data orchestrator.
 */
suspend fun acknowledgePurchases(repository: MediaItemViewModel, list: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // Runs on the caller's context; there is no preloading check here.
    orchestrator.acknowledgePurchases(list)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class AcknowledgePurchases(
    private val repository: MediaItemViewModel,
    private val list: List<*>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = acknowledgePurchases(repository, list)
}
