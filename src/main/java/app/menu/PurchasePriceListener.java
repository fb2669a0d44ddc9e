/*
 * Billing callback that reacts only to loaded product details. It looks up the one-time purchase
 * product, formats its price into priceView and makes the view visible. Purchase results, purchase
 * updates and billing resets are ignored.
 */
package app.menu;

import android.widget.TextView;

import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.PurchaseActivity;

import java.util.Map;

import callbacks.PurchaseCallbacks;

import billing.model.IabProduct;
import billing.model.IabPurchase;

public final class PurchasePriceListener implements PurchaseCallbacks {
    public final TextView priceView;

    public final PurchaseActivity activity;

    public PurchasePriceListener(TextView textView, PurchaseActivity purchaseActivity) {
        this.priceView = textView;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchaseResult(IabPurchase iabPurchase) {
    }

    @Override
    public final void onSkuDetailsLoaded(Map map) {
        // Details are keyed by product id. If this id is missing, the text view is left as it was.
        IabProduct iabProduct = (IabProduct) map.get("one_time_purchase");
        if (iabProduct != null) {
            // The currency code comes before the amount, so this order must match the placeholders
            // in R.string.purchase_price.
            String string = this.activity.getString(R.string.purchase_price, iabProduct.priceCurrencyCode, iabProduct.priceAmount);
            TextView textView = this.priceView;
            textView.setText(string);
            // 0 is View.VISIBLE.
            textView.setVisibility(0);
        }
    }

    @Override
    public final void onPurchaseUpdated(IabPurchase iabPurchase) {
    }

    @Override
    public final void onBillingReset() {
    }
}
