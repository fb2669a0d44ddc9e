/*
 * Extension on FileRepository that gets the BillingManager for the repository's application and
 * runs its purchase check on the IO dispatcher, suspending the caller until checkPurchase returns.
 */
package app.billing

import android.app.Application

import app.listener.PurchaseStateListener
import app.model.PurchaseItem
import app.purchase.BillingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileRepository.purchaseCheckCoroutine(feature: PurchaseItem, placement: String, listener: PurchaseStateListener) {
    val application: Application = getApplication()
    val billingClient = BillingManager.getInstance(application)
    withContext(Dispatchers.IO) {
        billingClient.checkPurchase(feature, placement, listener)
    }
}
