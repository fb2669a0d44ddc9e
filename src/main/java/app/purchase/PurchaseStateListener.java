/*
 * Handles one-time-purchase billing callbacks for two hosts, chosen by mode. With mode 0 it shows
 * the one-time price on a PurchasesActivity's purchase button and passes purchase results to
 * PurchasesActivity.handlePurchaseResult. With any other mode it only updates a VIPActivity's plan
 * label and subscriptionTime from purchase updates. host is cast to the type each mode implies, so
 * the two must match.
 */
package app.purchase;

import android.text.TextUtils;
import android.view.View;

import app.shell.PurchaseHost;

import billing.model.IabProduct;
import billing.model.IabPurchase;

import com.fenvaro.iab.ui.PurchasesActivity;
import com.fenvaro.iab.ui.VIPActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Map;

import callbacks.PurchaseCallbacks;

public final class PurchaseStateListener implements PurchaseCallbacks {
    // 0: host is a PurchasesActivity, otherwise a VIPActivity
    public final int mode;
    public final PurchaseHost host;

    public PurchaseStateListener(PurchaseHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onSkuDetailsLoaded(Map skuDetailsMap) {
        if (mode == 0) {
            IabProduct oneTimeProduct = (IabProduct) skuDetailsMap.get("one_time_purchase");
            if (oneTimeProduct != null) {
                PurchasesActivity purchaseActivity = (PurchasesActivity) host;
                // The text is the currency code, a space, then iab_full_price formatted with the
                // amount; if the map has no one_time_purchase entry, the button text is left as it
                // was.
                purchaseActivity.purchaseButton.setText(oneTimeProduct.priceCurrencyCode + " "
                        + String.format(purchaseActivity.getString(R.string.iab_full_price),
                        oneTimeProduct.priceAmount));
            }
        }
    }

    @Override
    public void onPurchaseUpdated(IabPurchase purchase) {
        if (mode == 0) {
            return;
        }
        // TextUtils.equals is null-safe, so a purchase with no product id is shown as not
        // subscribed.
        if (TextUtils.equals(purchase.productId, "one_time_purchase")) {
            VIPActivity purchaseActivity = (VIPActivity) host;
            purchaseActivity.subscriptionTime = purchase.purchaseTime;
            purchaseActivity.planTextView.setText(purchaseActivity.getString(R.string.iab_one_time_plan));
            // A one-time purchase has no plan to switch to, so the change button is hidden.
            purchaseActivity.changeButton.setVisibility(View.GONE);
        } else {
            VIPActivity purchaseActivity = (VIPActivity) host;
            purchaseActivity.subscriptionTime = 0;
            purchaseActivity.planTextView.setText(purchaseActivity.getString(R.string.iab_not_subscribed));
        }
    }

    @Override
    public void onPurchaseResult(IabPurchase purchase) {
        if (mode == 0) {
            PurchasesActivity.handlePurchaseResult((PurchasesActivity) host, purchase);
        }
    }

    @Override
    public void onBillingReset() {
    }
}
