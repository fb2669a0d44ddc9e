/*
 * Holds one final reference to a PurchasesActivity so it can be passed around as a single value.
 */
package app.purchase;

import com.fenvaro.iab.ui.PurchasesActivity;

public final class ActivityHolder {
    public final PurchasesActivity activity;

    public ActivityHolder(PurchasesActivity activity) {
        this.activity = activity;
    }
}
