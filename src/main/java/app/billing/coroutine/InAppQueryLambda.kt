/*
 * Looks up product details for the manager's non-consumable ids as in-app products, returned as a
 * map keyed by string.
 */
package app.billing.coroutine

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

suspend fun inAppQuery(mgr: InAppBillingManager): Map<String, ProductDetails> =
    mgr.queryProductDetails(mgr.nonConsumableIds, BillingClient.ProductType.INAPP)
