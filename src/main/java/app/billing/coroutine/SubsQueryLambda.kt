/*
 * Looks up product details for the manager's subscription ids as subscription products, returned
 * as a map keyed by string.
 */
package app.billing.coroutine

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

suspend fun subsQuery(mgr: InAppBillingManager): Map<String, ProductDetails> =
    mgr.queryProductDetails(mgr.subscriptionIds, BillingClient.ProductType.SUBS)
