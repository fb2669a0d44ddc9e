package app.billing

import android.app.Application

import app.purchase.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs on the caller's dispatcher, unlike the query and check helpers.
 */
suspend fun FileRepository.purchaseRestoreCoroutine(skuList: List<String>) {
    val application: Application = getApplication()
    val billingManager = BillingManager.getInstance(application)
    billingManager.restorePurchases(skuList)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class PurchaseRestoreCoroutine(
    private val repo: FileRepository,
    private val skuList: List<String>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.purchaseRestoreCoroutine(skuList)
}
