package androidx.fragment.app;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import billing.BillingManager;
import promotion.data.HomeAdsCallback;

/**
 * Callbacks holding four values; what the values are depends on which callback is used.
 *
 * <ul>
 *   <li>As the answer to a consent information update, made with (holder, ads helper, activity,
 *       home ads callback): the consent form is shown if required, and once it is dismissed and ads
 *       may be requested, ads are initialised (only once) and the callback is told it is ready.</li>
 *   <li>As the answer to a query of the current subscriptions, made with (old product id, billing
 *       manager, activity, new product id): the subscription purchase flow for the new product
 *       starts, replacing the purchase of the old product when one is found.</li>
 * </ul>
 */
public final class g_2 implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentForm.OnConsentFormDismissedListener, PurchasesResponseListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g_2(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) c, this);
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdsHelper adsHelper = (AdsHelper) b;
        // A form error still lets ads start when consent allows them.
        if (adsHelper.canRequestAds() && !adsHelper.adsInitialized.getAndSet(true)) {
            adsHelper.initializeAds();
            ((HomeAdsCallback) d).onReady();
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        String oldSku = (String) a;
        BillingManager billingManager = (BillingManager) b;
        Activity activity = (Activity) c;
        String newSku = (String) d;
        // An empty token starts a plain purchase when the old subscription is not found.
        String oldToken = "";
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(oldSku)) {
                    oldToken = purchase.getPurchaseToken();
                    break;
                }
            }
        }
        billingManager.launchPurchaseFlow(activity, newSku, "subs", oldToken);
    }
}
