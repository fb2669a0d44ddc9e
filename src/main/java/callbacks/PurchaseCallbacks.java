package callbacks;

import billing.model.IabPurchase;

import java.util.Map;

/** Listener of the billing wrapper for one-time products (BillingManager.purchaseListeners). */
public interface PurchaseCallbacks {
    /** Product id to IabProduct of the one-time products whose details loaded. */
    void onSkuDetailsLoaded(Map skuDetailsMap);

    /** A verified one-time purchase the user already owns. */
    void onPurchaseUpdated(IabPurchase purchase);

    /** A verified one-time purchase just made through the purchase flow. */
    void onPurchaseResult(IabPurchase purchase);

    /** The billing service disconnected. */
    void onBillingReset();
}
