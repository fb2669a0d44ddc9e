package helper

import billing.model.IabPurchase
import com.android.billingclient.api.Purchase
import purchases.PurchaseAccount

/** The app's record of this purchase; productId is the purchase's first product. */
fun Purchase.toRecord(): IabPurchase {
    val account = accountIdentifiers?.let { PurchaseAccount(it.obfuscatedAccountId, it.obfuscatedProfileId) }
    return IabPurchase(
        account, products.firstOrNull() ?: "", orderId ?: "", purchaseToken, packageName, signature,
        originalJson, developerPayload, purchaseState, purchaseTime, isAcknowledged, isAutoRenewing
    )
}
