/*
 * Looks up product details for the manager's consumable ids as in-app products, returned as a map
 * of details by string key.
 */
package app.billing.coroutine

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

suspend fun inAppPurchases(mgr: InAppBillingManager): Map<String, ProductDetails> =
    mgr.queryProductDetails(mgr.consumableIds, BillingClient.ProductType.INAPP)
