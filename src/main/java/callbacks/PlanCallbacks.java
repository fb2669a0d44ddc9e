package callbacks;

import billing.model.IabPurchase;

import java.util.Map;

/** Listener of the billing wrapper for subscriptions (BillingManager.subscriptionListeners). */
public interface PlanCallbacks {
    /** Product id to IabProduct of the subscriptions whose details loaded. */
    void onSkuDetailsLoaded(Map skuDetailsMap);

    /** A verified subscription the user already owns. */
    void onPurchaseStatus(IabPurchase purchase);

    /** A verified subscription just bought through the purchase flow. */
    void onPurchaseResult(IabPurchase purchase);

    /** The billing service disconnected. */
    void onBillingReset();
}
