/*
 * Shows a VIPActivity which subscription plan the user holds. Only the purchase-status callback
 * does anything. It maps the monthly, quarterly and annual product ids to their plan labels and
 * stores the purchase time in subscriptionTime. Any other id resets subscriptionTime to 0 and
 * shows the not-subscribed label.
 */
package app.purchase;

import billing.model.IabPurchase;

import com.fenvaro.iab.ui.VIPActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Map;

import callbacks.PlanCallbacks;

public final class VipPlanListener implements PlanCallbacks {
    public final VIPActivity activity;

    public VipPlanListener(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsLoaded(Map skuDetailsMap) {
    }

    @Override
    public void onPurchaseStatus(IabPurchase purchase) {
        String productId = purchase.productId;
        // Calling hashCode requires a non-null productId; a null id throws NullPointerException
        // here.
        int hashCode = productId.hashCode();
        long purchaseTime = purchase.purchaseTime;
        // Each case confirms the id with equals before acting, so an id whose hash matches a case
        // but whose text differs breaks out to the not-subscribed reset.
        switch (hashCode) {
            case -1496935372:
                if (productId.equals("annually_purchase")) {
                    activity.subscriptionTime = purchaseTime;
                    activity.planTextView.setText(activity.getString(R.string.iab_annually_plan));
                    return;
                }
                break;
            case -1311878841:
                if (productId.equals("quarterly_purchase")) {
                    activity.subscriptionTime = purchaseTime;
                    activity.planTextView.setText(activity.getString(R.string.iab_quarterly_plan));
                    return;
                }
                break;
            case -157981453:
                if (productId.equals("monthly_purchase")) {
                    activity.subscriptionTime = purchaseTime;
                    activity.planTextView.setText(activity.getString(R.string.iab_monthly_plan));
                    return;
                }
                break;
        }
        // Reached for any id not matched above, including one_time_purchase.
        activity.subscriptionTime = 0L;
        activity.planTextView.setText(activity.getString(R.string.iab_not_subscribed));
    }

    @Override
    public void onPurchaseResult(IabPurchase purchase) {
    }

    @Override
    public void onBillingReset() {
    }
}
