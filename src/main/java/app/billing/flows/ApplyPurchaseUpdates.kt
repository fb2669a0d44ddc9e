package app.billing.flows

import adjust.ConnectionCheck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Applies changes for the given item lists.
 */
suspend fun applyPurchaseUpdates(
    repository: MediaItemViewModel,
    items: List<*>,
    already: List<*>
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.getApplication())
    // Runs on the caller's context, without an IO switch or preloading check.
    orchestrator.applyChanges(items, already)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ApplyPurchaseUpdates(
    private val repository: MediaItemViewModel,
    private val items: List<*>,
    private val already: List<*>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = applyPurchaseUpdates(repository, items, already)
}
