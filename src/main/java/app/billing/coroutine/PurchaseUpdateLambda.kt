/*
 * Passes the updated purchases through the manager's processing, converts each result to a record
 * and emits that list on the manager's purchases flow.
 */
package app.billing.coroutine

import com.android.billingclient.api.Purchase
import helper.toRecord

suspend fun purchaseUpdate(
    mgr: InAppBillingManager,
    purchases: MutableList<Purchase>
) {
    val result = mgr.processPurchases(purchases)
    val updated = result.map { it.toRecord() }
    mgr.purchases.emit(updated)
}
