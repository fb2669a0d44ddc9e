/*
 * Passes the billing client's connection events straight to its BillingManager: setup results go
 * to onSetupFinished, and disconnects go to onDisconnected.
 */
package purchase;

import billing.BillingManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Connection listener of a BillingManager's client: hands the set-up result to the manager. */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final BillingManager manager;

    public BillingConnectionListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The result is forwarded unchanged, including any failure code, so the manager decides
        // what to do with it.
        manager.onSetupFinished(billingResult);
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.onDisconnected();
    }
}
