/*
 * Handles billing callbacks for a plan-picker screen and updates one of two host activities,
 * chosen by mode. With mode 0 it fills the monthly, quarterly and annual price labels when product
 * details arrive. It turns the screen into an upgrade view once an owned subscription is reported,
 * and hands purchase results to PurchasesActivity.handlePurchaseResult. With any other mode it
 * only reacts to purchase results, either returning the bought product to the caller or showing a
 * failure toast. Every branch casts host to the type its mode implies, so a mode that does not
 * match the host fails with ClassCastException.
 */
package app.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.shell.PurchaseHost;

import billing.model.IabProduct;
import billing.model.IabPurchase;

import com.fenvaro.iab.ui.PurchasesActivity;
import com.fenvaro.iab.ui.SimplePurchasesActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import callbacks.PlanCallbacks;

public final class PurchasePlanListener implements PlanCallbacks {
    // 0: host is a PurchasesActivity, otherwise a SimplePurchasesActivity
    public final int mode;
    public final PurchaseHost host;

    public PurchasePlanListener(PurchaseHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onSkuDetailsLoaded(Map skuDetailsMap) {
        if (mode != 0) {
            return;
        }
        // Each product is looked up separately, so a map holding only some of the SKUs still fills
        // the labels it can.
        IabProduct monthlyProduct = (IabProduct) skuDetailsMap.get("monthly_purchase");
        if (monthlyProduct != null) {
            PurchasesActivity purchaseActivity = (PurchasesActivity) host;
            purchaseActivity.monthlyPriceTextView.setText(monthlyProduct.priceCurrencyCode + " " + String.format(
                    purchaseActivity.getString(R.string.iab_monthly_price), monthlyProduct.priceAmount));
            // The quarterly total is three monthly prices, formatted with Locale.US to two
            // decimals: a monthly price of 4.99 in USD shows as USD 14.97.
            purchaseActivity.quarterlyTotalPriceTextView.setText(String.format(Locale.US,
                    monthlyProduct.priceCurrencyCode + " %.2f",
                    monthlyProduct.priceAmount * 3));
        }
        IabProduct quarterlyProduct = (IabProduct) skuDetailsMap.get("quarterly_purchase");
        if (quarterlyProduct != null) {
            PurchasesActivity purchaseActivity = (PurchasesActivity) host;
            purchaseActivity.quarterlyPriceTextView.setText(quarterlyProduct.priceCurrencyCode + " " + String.format(
                    purchaseActivity.getString(R.string.iab_quarterly_price), quarterlyProduct.priceAmount));
            // In the same way, the annual total is four quarterly prices, so 12.00 becomes 48.00.
            purchaseActivity.annuallyTotalPriceTextView.setText(String.format(Locale.US,
                    quarterlyProduct.priceCurrencyCode + " %.2f",
                    quarterlyProduct.priceAmount * 4));
        }
        IabProduct annuallyProduct = (IabProduct) skuDetailsMap.get("annually_purchase");
        if (annuallyProduct != null) {
            PurchasesActivity purchaseActivity = (PurchasesActivity) host;
            purchaseActivity.annuallyPriceTextView.setText(annuallyProduct.priceCurrencyCode + " " + String.format(
                    purchaseActivity.getString(R.string.iab_annually_price), annuallyProduct.priceAmount));
        }
    }

    @Override
    public void onPurchaseStatus(IabPurchase purchase) {
        // Only purchaseState 1 changes the screen; other states and a non-zero mode leave it
        // untouched.
        if (mode == 0 && purchase.purchaseState == 1) {
            PurchasesActivity purchaseActivity = (PurchasesActivity) host;
            purchaseActivity.purchaseButton.setVisibility(View.GONE);
            purchaseActivity.trialButton.setText(R.string.iab_upgrade_subscription);
            purchaseActivity.titleTextView.setText(R.string.iab_upgrade_subscription);
            // oldSku keeps the owned product, and subscribeSku preselects a different plan, so the
            // default choice is never the plan already held.
            purchaseActivity.oldSku = purchase.productId;
            // Objects.equals tolerates a null productId, which then falls through to the monthly
            // branch below.
            if (Objects.equals(purchase.productId, "quarterly_purchase")) {
                purchaseActivity.quarterlyLayout.setEnabled(false);
                purchaseActivity.quarterlyPlanTextView.setSelected(false);
                purchaseActivity.quarterlyPriceTextView.setSelected(false);
                purchaseActivity.quarterlyPriceTextView.setText(R.string.iab_subscribed);
                purchaseActivity.quarterlySelectedImageView.setVisibility(View.GONE);
                // Checking the monthly layout and showing its check image together make monthly
                // the new default choice.
                purchaseActivity.monthlyLayout.setChecked(true);
                purchaseActivity.monthlySelectedImageView.setVisibility(View.VISIBLE);
                purchaseActivity.subscribeSku = "monthly_purchase";
            } else if (Objects.equals(purchase.productId, "annually_purchase")) {
                purchaseActivity.annuallyLayout.setEnabled(false);
                purchaseActivity.annuallyPlanTextView.setSelected(false);
                purchaseActivity.annuallyPriceTextView.setSelected(false);
                purchaseActivity.annuallyPriceTextView.setText(R.string.iab_subscribed);
                purchaseActivity.annuallySelectedImageView.setVisibility(View.GONE);
                purchaseActivity.monthlyLayout.setChecked(true);
                purchaseActivity.monthlySelectedImageView.setVisibility(View.VISIBLE);
                purchaseActivity.subscribeSku = "monthly_purchase";
            } else {
                // Any other id, monthly or unrecognised, disables the monthly option and
                // preselects quarterly instead.
                purchaseActivity.monthlyLayout.setEnabled(false);
                purchaseActivity.monthlyPlanTextView.setSelected(false);
                purchaseActivity.monthlyPriceTextView.setSelected(false);
                purchaseActivity.monthlyPriceTextView.setText(R.string.iab_subscribed);
                purchaseActivity.monthlySelectedImageView.setVisibility(View.GONE);
                purchaseActivity.quarterlyLayout.setChecked(true);
                purchaseActivity.quarterlySelectedImageView.setVisibility(View.VISIBLE);
                purchaseActivity.subscribeSku = "quarterly_purchase";
            }
        }
    }

    @Override
    public void onPurchaseResult(IabPurchase purchase) {
        if (mode != 0) {
            // On success, the result Intent carries the SKU and an is_purchased flag and the
            // screen closes; any other state keeps the screen open and shows a toast.
            if (purchase.purchaseState == 1) {
                Intent intent = new Intent();
                intent.putExtra("purchase_sku", purchase.productId);
                intent.putExtra("is_purchased", true);
                Activity purchaseActivity = (SimplePurchasesActivity) host;
                purchaseActivity.setResult(Activity.RESULT_OK, intent);
                purchaseActivity.finish();
            } else {
                Toast.makeText((SimplePurchasesActivity) host, R.string.iab_purchases_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            PurchasesActivity.handlePurchaseResult((PurchasesActivity) host, purchase);
        }
    }

    /**
     * Neither mode has anything to redo after a billing reset.
     */
    @Override
    public void onBillingReset() {
    }
}
