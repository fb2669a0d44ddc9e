package app.billing

import android.app.Application

import app.purchase.BillingManager

/**
 * Runs on the caller's dispatcher, unlike the query and check helpers.
 */
suspend fun FileRepository.purchaseRestoreCoroutine(skuList: List<String>) {
    val application: Application = getApplication()
    val billingManager = BillingManager.getInstance(application)
    billingManager.restorePurchases(skuList)
}
