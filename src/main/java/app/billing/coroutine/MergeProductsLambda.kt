/*
 * Runs the three product-detail lookups concurrently in the given scope, combines their maps and
 * emits the result on the manager's productDetails flow.
 */
package app.billing.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun mergeProducts(
    scope: CoroutineScope,
    mgr: InAppBillingManager
) {
    val insta = scope.async { inAppPurchases(mgr) }
    val ia = scope.async { inAppQuery(mgr) }
    val s = scope.async { subsQuery(mgr) }
    // Map plus keeps the right-hand value on duplicate keys, so subscription entries override
    // non-consumable ones, which override consumable ones.
    val merged = insta.await() + ia.await() + s.await()
    mgr.productDetails.emit(merged)
}
