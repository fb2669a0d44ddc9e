/*
 * Asks the manager for owned purchases of the in-app product type and returns its result.
 */
package app.billing.coroutine

import com.android.billingclient.api.BillingClient

suspend fun fetchInApp(mgr: InAppBillingManager) =
    mgr.queryPurchases(BillingClient.ProductType.INAPP)
