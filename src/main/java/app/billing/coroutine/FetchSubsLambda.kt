/*
 * Asks the manager for owned purchases of the subscription product type and returns its result.
 */
package app.billing.coroutine

import com.android.billingclient.api.BillingClient

suspend fun fetchSubs(mgr: InAppBillingManager) =
    mgr.queryPurchases(BillingClient.ProductType.SUBS)
