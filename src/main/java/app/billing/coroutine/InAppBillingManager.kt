/*
 * Wraps the Play Billing client as a process-wide singleton that connects on construction and,
 * once setup succeeds, loads owned purchases and product details into two state flows. Product ids
 * come from three string-array resources and the verification key from manifest meta-data, all
 * read in the constructor before the connection starts. Every purchase, whether pushed through
 * onPurchasesUpdated or fetched by queryPurchases, passes through processPurchases. That method
 * keeps only purchased items whose signature check passes and then consumes or acknowledges them.
 * Refreshes launch on the scope with the IO dispatcher and return early while the client is not
 * ready.
 */
package app.billing.coroutine

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import gallery.photomanager.photogallery.hidepictures.R
import helper.toRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import security.SignatureVerifier

/**
 * Registers itself as both the connection listener and the purchase listener, so every client
 * callback lands in this instance.
 */
class InAppBillingManager(application: Application) : BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Holds the records mapped by toRecord from the last refreshPurchases, in-app entries before
     * subscriptions, and starts empty.
     */
    val purchases = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Keyed by product id and replaced as a whole by each refreshProducts.
     */
    val productDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    private val scope = DispatcherProvider(0)
    /**
     * Passed to every signature check and stays empty when the meta-data entry is missing.
     */
    private var billingKey: String = ""
    /**
     * A purchase whose products are in this list is consumed rather than acknowledged.
     */
    internal val consumableIds: List<String>
    internal val nonConsumableIds: List<String>
    internal val subscriptionIds: List<String>
    private val billingClient: BillingClient

    init {
        val applicationInfo =
            application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
        // The meta-data name is the package name followed by .BILLING_KEY, and the lookup falls
        // back to an empty string.
        this.billingKey = applicationInfo.metaData.getString("${application.packageName}.BILLING_KEY", "")
        val consumable = application.resources.getStringArray(R.array.iab_consumable_ids)
        consumableIds = consumable.toList()
        val nonConsumable = application.resources.getStringArray(R.array.iab_non_consumable_ids)
        nonConsumableIds = nonConsumable.toList()
        val subscription = application.resources.getStringArray(R.array.iab_subscription_ids)
        subscriptionIds = subscription.toList()
        // The client reports purchase updates to this instance and allows pending purchases, which
        // processPurchases then skips until they reach PURCHASED.
        this.billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Called last, after every field is assigned, because the setup callback reads the id
        // lists and the client.
        billingClient.startConnection(this)
    }

    /**
     * Called to notify that there is a new purchase.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i("InAppBilling", "onPurchasesUpdated: code = ${result.responseCode}, msg = ${result.debugMessage}")
        // Non-OK results are only logged. Processing runs in a coroutine because consume and
        // acknowledge are suspend calls.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch {
                processPurchases(purchases)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e("InAppBilling", "onBillingServiceDisconnected")
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Log.i("InAppBilling", "onBillingSetupFinished: code = ${result.responseCode}, msg = ${result.debugMessage}")
        // Both loads start only after a successful setup. On failure the flows keep their previous
        // values.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            refreshPurchases()
            refreshProducts()
        }
    }

    internal suspend fun processPurchases(purchases: List<Purchase>?): List<Purchase> {
        val validPurchases = mutableListOf<Purchase>()
        // A null or empty list yields an empty result.
        if (purchases.isNullOrEmpty()) return emptyList()
        for (purchase in purchases) {
            // Pending purchases and purchases in other states are skipped without logging.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only purchases for which verifyPurchase returns true with the key, original JSON
                // and signature reach consume or acknowledge.
                if (SignatureVerifier.verifyPurchase(billingKey, purchase.originalJson, purchase.signature)) {
                    var isConsumable = false
                    // A consumable id sets the flag, and a non-consumable id met after one clears
                    // it and ends the scan. Example: products [c1, n1] with only c1 consumable
                    // gives true, then false, so the purchase is acknowledged instead of consumed.
                    for (product in purchase.products) {
                        if (consumableIds.contains(product)) {
                            isConsumable = true
                        } else if (isConsumable) {
                            Log.e("InAppBilling", "Purchase cannot contain a mixture of consumableand non-consumable items: ${purchase.products}")
                            isConsumable = false
                            break
                        }
                    }
                    if (isConsumable) {
                        // Consumable
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // Consuming lets the same consumable be bought again. The response code is
                        // logged but not checked.
                        val consumeResult = billingClient.consumePurchase(consumeParams)
                        Log.i("InAppBilling", "consumePurchase: purchase = $purchase, code = ${consumeResult.billingResult.responseCode}, msg = ${consumeResult.billingResult.debugMessage}")
                    } else if (!purchase.isAcknowledged) {
                        // Non-consumable
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // Only reached for non-consumables that are not yet acknowledged, so
                        // repeated queries do not acknowledge twice.
                        val billingResult = billingClient.acknowledgePurchase(acknowledgeParams)
                        Log.i("InAppBilling", "acknowledgePurchase: purchase = $purchase, code = ${billingResult.responseCode}, msg = ${billingResult.debugMessage}")

                    }
                    // Added even when the consume or acknowledge call returned an error.
                    validPurchases.add(purchase)
                } else {
                    Log.w("InAppBilling", "processPurchases: Signature is not valid for: $purchase")
                }
            }
        }
        return validPurchases
    }

    internal suspend fun queryPurchases(@BillingClient.ProductType productType: String): List<Purchase> {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()
        val purchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)
        Log.i("InAppBilling", "queryPurchases: productType = $productType, code = ${purchasesResult.billingResult.responseCode}, msg = ${purchasesResult.billingResult.debugMessage}")
        // A non-OK query returns an empty list, which refreshPurchases cannot tell apart from
        // owning nothing.
        if (purchasesResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return emptyList()
        return processPurchases(purchasesResult.purchasesList)
    }

    internal suspend fun queryProductDetails(
        productKeys: List<String>,
        @BillingClient.ProductType productType: String
    ): Map<String, ProductDetails> {
        // Guards direct callers. refreshProducts performs the same check before launching.
        if (!billingClient.isReady) {
            Log.e("InAppBilling", "queryProductDetails: Google billing service is not ready yet.")
            return mapOf()
        }
        // An empty id list returns early, since the request needs at least one product.
        if (productKeys.isEmpty()) {
            Log.e("InAppBilling", "queryProductDetails: Product keys is empty")
            return mapOf()
        }
        // Query product details
        val productList: List<QueryProductDetailsParams.Product> = productKeys.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(productType)
                .build()
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)
        Log.i("InAppBilling", "queryProductDetails: productType: $productType, code = ${productDetailsResult.billingResult.responseCode}, msg = ${productDetailsResult.billingResult.debugMessage}")
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetailsList = productDetailsResult.productDetailsList
            if (productDetailsList != null) {
                val productMap: MutableMap<String, ProductDetails> = mutableMapOf()
                for (details in productDetailsList) {
                    // Only INAPP and SUBS details are stored and any other type is dropped. A
                    // later entry with the same id replaces an earlier one.
                    when (details.productType) {
                        BillingClient.ProductType.INAPP -> productMap[details.productId] = details
                        BillingClient.ProductType.SUBS -> productMap[details.productId] = details
                    }
                }
                return productMap
            }
        }
        // Reached on a non-OK response or a null details list.
        return mapOf()
    }


    fun refreshPurchases() {
        Log.i("InAppBilling", "refreshPurchases")
        if (!billingClient.isReady) {
            Log.i("InAppBilling", "refreshPurchases: BillingClient is not ready")
            return
        }
        // The two product types are queried concurrently and the lists are joined with in-app
        // purchases first.
        scope.launch(Dispatchers.IO) {
            val inAppPurchases = async { queryPurchases(BillingClient.ProductType.INAPP) }
            val subscriptionPurchases = async { queryPurchases(BillingClient.ProductType.SUBS) }
            val products: List<Purchase> = inAppPurchases.await() + subscriptionPurchases.await()
            // Assigning value replaces the whole list, so purchases missing from the new result
            // drop out of the flow.
            purchases.value = products.map { it.toRecord() }
        }
    }

    private fun refreshProducts() {
        Log.i("InAppBilling", "refreshProducts")
        if (!billingClient.isReady) {
            Log.i("InAppBilling", "refreshProducts: BillingClient is not ready")
            return
        }
        scope.launch(Dispatchers.IO) {
            // The two queries run one after the other. Subscription entries overwrite in-app
            // entries that share an id.
            val products: Map<String, ProductDetails> = buildMap {
                plusAssign(queryProductDetails(nonConsumableIds, BillingClient.ProductType.INAPP))
                plusAssign(queryProductDetails(subscriptionIds, BillingClient.ProductType.SUBS))
            }
            // Emits even an empty map, which clears details from a previous refresh.
            productDetails.emit(products)
        }
    }

    /**
     * The companion is named lock and also serves as the monitor for getInstance.
     */
    companion object lock {
        @Volatile
        private var instance: InAppBillingManager? = null

        /**
         * The first read of the volatile field avoids locking once an instance exists. The second
         * check inside synchronized ensures only one manager is built when threads race. Later
         * calls ignore their application argument.
         */
        fun getInstance(application: Application): InAppBillingManager = instance ?: synchronized(this) {
            instance ?: InAppBillingManager(application).also { instance = it }
        }
    }
}
