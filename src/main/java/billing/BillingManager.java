/*
 * Connects listener screens to the billing client's asynchronous replies. When setup succeeds,
 * onSetupFinished starts four independent requests: details and owned purchases, each for one-time
 * products and for subscriptions. Their callbacks fill the shared productDetails map and pass
 * prices or verified purchases to the listener list for that product type. productDetails is later
 * read by isReady and launchPurchaseFlow. Purchases made through launchPurchaseFlow come back
 * through onPurchasesUpdated. There they are verified the same way and routed by whether their id
 * is a configured subscription id.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import billing.model.IabProduct;
import billing.model.IabPurchase;

import callbacks.PlanCallbacks;
import callbacks.PurchaseCallbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import helper.PurchaseRecordsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import security.SignatureVerifier;

/**
 * The billing wrapper behind the purchase screens (TaggedHolder kind 22 holds one): connects the
 * real BillingClient, loads the details of the given one-time and subscription products and the
 * purchases the user owns, and reports them to its listeners. A purchase counts only when its
 * signature verifies against billingKey.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Null id lists become empty lists. The non-consumable and consumable ids are merged into one
     * INAPP query, so the two kinds are only told apart by callers.
     */
    public final List<String> nonConsumableIds;
    public final List<String> consumableIds;
    public final List<String> subscriptionIds;
    /**
     * Both listener lists are iterated over a copy on every notification, so a listener can
     * unregister itself inside a callback without a ConcurrentModificationException.
     */
    public final List<PurchaseCallbacks> purchaseListeners = new ArrayList<>();
    public final List<PlanCallbacks> subscriptionListeners = new ArrayList<>();
    /** Connection listeners the screens register; kept until endConnection. */
    public final List<Object> listeners = new ArrayList<>();
    /**
     * Keyed by product id for both product types. It only grows, from the details callbacks, and
     * entries are overwritten when the same id loads again.
     */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    /**
     * Assigned from outside this class. queryDetails and queryOwned call it without a null check,
     * so it must be set before onSetupFinished runs.
     */
    public BillingClient billingClient;
    public boolean debugMode;
    /**
     * verified() checks every purchase signature against this key, so it must be set before
     * purchases are queried or delivered.
     */
    public String billingKey = "";

    public BillingManager(List nonConsumableIds, List consumableIds, List subscriptionIds) {
        this.nonConsumableIds = nonConsumableIds != null ? nonConsumableIds : Collections.emptyList();
        this.consumableIds = consumableIds != null ? consumableIds : Collections.emptyList();
        this.subscriptionIds = subscriptionIds != null ? subscriptionIds : Collections.emptyList();
    }

    /** True when the client is connected and the details of the product have loaded. */
    public boolean isReady(String sku) {
        // Also false while details are still loading or when their query failed, so callers should
        // not open the purchase flow yet.
        return billingClient != null && billingClient.isReady() && productDetails.containsKey(sku);
    }

    public void logWarning(String message) {
        Log.w(TAG, message);
    }

    public void onSetupFinished(BillingResult result) {
        if (debugMode) {
            Log.d(TAG, "onBillingSetupFinished: " + result.getResponseCode() + " " + result.getDebugMessage());
        }
        // On any non-OK setup result nothing is queried, and listeners get neither prices nor
        // owned purchases until a later successful setup.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // A fresh list is needed because nonConsumableIds may be the immutable
        // Collections.emptyList(), where addAll would throw, or a caller's list that must not be
        // modified.
        List<String> inAppIds = new ArrayList<>(nonConsumableIds);
        inAppIds.addAll(consumableIds);
        queryDetails(inAppIds, BillingClient.ProductType.INAPP);
        queryDetails(subscriptionIds, BillingClient.ProductType.SUBS);
        // The four requests answer in any order, so a listener can receive owned purchases before
        // prices, or the reverse.
        queryOwned(BillingClient.ProductType.INAPP);
        queryOwned(BillingClient.ProductType.SUBS);
    }

    public void onDisconnected() {
        // The disconnect reaches every registered listener of both kinds. Nothing here reconnects
        // the client or clears productDetails.
        for (PurchaseCallbacks listener : new ArrayList<>(purchaseListeners)) {
            listener.onBillingReset();
        }
        for (PlanCallbacks listener : new ArrayList<>(subscriptionListeners)) {
            listener.onBillingReset();
        }
    }

    private void queryDetails(List<String> ids, String productType) {
        // Skipping an empty id list means, for example, that with no subscription ids the
        // subscription listeners never receive onSkuDetailsLoaded.
        if (ids.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (result, detailsList) -> {
            // A failed details query is only logged; listeners are not told, and isReady stays
            // false for those ids.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
                logWarning("queryProductDetails " + productType + ": " + result.getDebugMessage());
                return;
            }
            Map<String, IabProduct> prices = new HashMap<>();
            for (ProductDetails details : detailsList) {
                // Details are stored even when toProduct returns null, such as a subscription
                // without offers. isReady can then be true for an id that is missing from the
                // prices map sent to listeners.
                productDetails.put(details.getProductId(), details);
                IabProduct product = toProduct(details);
                if (product != null) {
                    prices.put(details.getProductId(), product);
                }
            }
            // Routing follows the type of the query, not the products in the reply.
            if (BillingClient.ProductType.SUBS.equals(productType)) {
                for (PlanCallbacks listener : new ArrayList<>(subscriptionListeners)) {
                    listener.onSkuDetailsLoaded(prices);
                }
            } else {
                for (PurchaseCallbacks listener : new ArrayList<>(purchaseListeners)) {
                    listener.onSkuDetailsLoaded(prices);
                }
            }
        });
    }

    private void queryOwned(String productType) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        billingClient.queryPurchasesAsync(params, (result, purchases) -> {
            // A failed owned-purchases query is dropped silently, unlike the details query.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            for (IabPurchase purchase : verified(purchases)) {
                // Owned subscriptions go to onPurchaseStatus, while owned one-time products go to
                // onPurchaseUpdated. New purchases use onPurchaseResult for both.
                if (BillingClient.ProductType.SUBS.equals(productType)) {
                    for (PlanCallbacks listener : new ArrayList<>(subscriptionListeners)) {
                        listener.onPurchaseStatus(purchase);
                    }
                } else {
                    for (PurchaseCallbacks listener : new ArrayList<>(purchaseListeners)) {
                        listener.onPurchaseUpdated(purchase);
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Every non-OK code is logged and the purchases are discarded. This includes the user
        // cancelling the flow, so listeners hear nothing in that case.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            logWarning("onPurchasesUpdated: " + result.getResponseCode() + " " + result.getDebugMessage());
            return;
        }
        for (IabPurchase purchase : verified(purchases)) {
            // Any id not listed in subscriptionIds is treated as a one-time purchase, including
            // ids that appear in no configured list.
            if (subscriptionIds.contains(purchase.productId)) {
                for (PlanCallbacks listener : new ArrayList<>(subscriptionListeners)) {
                    listener.onPurchaseResult(purchase);
                }
            } else {
                for (PurchaseCallbacks listener : new ArrayList<>(purchaseListeners)) {
                    listener.onPurchaseResult(purchase);
                }
            }
        }
    }

    /** The purchases whose signature verifies against billingKey, as the app's records. */
    private List<IabPurchase> verified(List<Purchase> purchases) {
        List<IabPurchase> records = new ArrayList<>();
        // A null list yields an empty result, so callers can loop without checks.
        if (purchases == null) {
            return records;
        }
        for (Purchase purchase : purchases) {
            if (SignatureVerifier.verifyPurchase(billingKey, purchase.getOriginalJson(), purchase.getSignature())) {
                records.add(PurchaseRecordsKt.toRecord(purchase));
            } else {
                logWarning("Signature is not valid for: " + purchase.getProducts());
            }
        }
        return records;
    }

    public static IabProduct toProduct(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            // Prices arrive in millionths of the currency unit, for example 4990000 micros becomes
            // 4.99. A one-time product fills both the current and the regular price with the same
            // values.
            double amount = oneTime.getPriceAmountMicros() / 1000000.0;
            return new IabProduct(details.getProductId(), details.getProductType(), details.getTitle(),
                    details.getDescription(), oneTime.getFormattedPrice(), amount, oneTime.getFormattedPrice(), amount,
                    oneTime.getPriceCurrencyCode());
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        // Only the first offer is priced, and launchPurchaseFlow buys the same first offer.
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) {
            return null;
        }
        // The first phase is what the user pays now, the last one the regular price.
        ProductDetails.PricingPhase first = phases.get(0);
        // With a free trial followed by 2990000 micros, the current price is 0.0 and the regular
        // price is 2.99. With a single phase, first and last are the same phase.
        ProductDetails.PricingPhase last = phases.get(phases.size() - 1);
        return new IabProduct(details.getProductId(), details.getProductType(), details.getTitle(),
                details.getDescription(), first.getFormattedPrice(), first.getPriceAmountMicros() / 1000000.0,
                last.getFormattedPrice(), last.getPriceAmountMicros() / 1000000.0, first.getPriceCurrencyCode());
    }

    /**
     * Opens the store's purchase flow for a product whose details loaded; a non-empty oldToken
     * replaces that subscription.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String productType, String oldToken) {
        ProductDetails details = productDetails.get(sku);
        // Without loaded details nothing opens and the call only logs. Callers can check isReady
        // first.
        if (billingClient == null || details == null) {
            logWarning("launchPurchaseFlow: no product details for " + sku + " (" + productType + ")");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder productParams =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // One-time products have no subscription offers, so no offer token is set for them.
        if (offers != null && !offers.isEmpty()) {
            productParams.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        if (oldToken != null && !oldToken.isEmpty()) {
            flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken).build());
        }
        // The outcome is not returned here; it arrives later in onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, flowParams.build());
    }
}
