package app.billing.flows

import adjust.ConnectionCheck

/**
 * Applies changes for the given item lists.
 */
suspend fun applyPurchaseUpdates(
    repository: BillingHost,
    items: List<*>,
    already: List<*>
) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // Runs on the caller's context, without an IO switch or preloading check.
    orchestrator.applyChanges(items, already)
}
