/*
 * Queries one purchase through the application's BillingManager on the IO dispatcher, suspending
 * the caller while the query runs.
 */
package app.billing

import android.app.Application

import app.callback.PurchaseCallback
import app.model.PurchaseItem
import app.purchase.BillingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileRepository.purchaseQueryCoroutine(request: PurchaseItem, placement: String, sku: String, call: PurchaseCallback) {
    val application: Application = getApplication()
    val billingClient = BillingManager.getInstance(application)
    // Nothing to query once a purchase is already known
    if (billingClient.isPurchased()) return

    val purchase = withContext(Dispatchers.IO) {
        billingClient.queryPurchase(request, placement, sku)
    }
    // A null result ends the call without notice, so the callback runs at most once and never
    // receives null.
    if (purchase != null) call.onResult(purchase)
}
