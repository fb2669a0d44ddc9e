package app.billing.flows

import adjust.ConnectionCheck

/**
 * Acknowledge a list of purchases through the data orchestrator.
 */
suspend fun acknowledgePurchases(repository: BillingHost, list: List<*>) {
    val orchestrator = ConnectionCheck.awaitConnection(repository.application)
    // Runs on the caller's context; there is no preloading check here.
    orchestrator.acknowledgePurchases(list)
}
