/*
 * Checks the paywall screens (PurchasesActivity, SimplePurchasesActivity and VIPActivity) with a
 * billing layer that never answers. paywall() builds the intent the PurchasesActivity tests start
 * from, with a title, a preselected plan and two feature entries. Purchase outcomes are passed
 * straight to handlePurchaseResult instead of coming from a store, and results are read back
 * through each activity's Robolectric shadow.
 */
package com.fenvaro.iab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import billing.model.FeatureItem;
import billing.model.IabPurchase;
import gallery.photomanager.photogallery.hidepictures.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The paywalls and the VIP screen: plans and features show, nothing can be bought here. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesPaywallTest {
    /**
     * The plan extra picks the preselected option; the second test shows that an empty plan leaves
     * the monthly option selected.
     */
    private static Intent paywall(String plan) {
        ArrayList<FeatureItem> features = new ArrayList<>();
        features.add(new FeatureItem("No ads", R.drawable.common_ic_cancel));
        features.add(new FeatureItem("Private album", R.drawable.common_ic_cancel));
        return new Intent(RuntimeEnvironment.getApplication(), PurchasesActivity.class)
                .putExtra("purchases_title", "Go premium").putExtra("purchases_plan", plan)
                .putExtra("purchases_features_title", "Features").putParcelableArrayListExtra("purchases_features", features);
    }

    @Test
    public void paywallPreselectsThePlanListsFeaturesAndBuysNothing() {
        PurchasesActivity activity = Robolectric.buildActivity(PurchasesActivity.class, paywall("quarterly_purchase")).setup().get();
        // Idles the main looper so posted setup work runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Go premium", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.quarterlySelectedImageView.getVisibility());
        assertTrue(activity.quarterlyLayout.isChecked());
        assertFalse(activity.monthlyLayout.isChecked());
        // Two features go in, so the list shows two rows.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.features_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.purchaseButton.getVisibility());

        // no store answers: subscribing, buying once and upgrading reach no purchase
        activity.trialButton.performClick();
        activity.purchaseButton.performClick();
        // Setting oldSku makes the next trial tap take the upgrade path from the monthly plan.
        activity.oldSku = "monthly_purchase";
        activity.trialButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three attempts finished the activity or set a result, so the code stays
        // RESULT_CANCELED.
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void onlyAPurchasedStateClosesThePaywallWithTheProduct() {
        PurchasesActivity activity = Robolectric.buildActivity(PurchasesActivity.class, paywall("")).setup().get();
        assertEquals(View.VISIBLE, activity.monthlySelectedImageView.getVisibility());
        // A state of 2 gets the failure toast, and the activity stays open.
        PurchasesActivity.handlePurchaseResult(activity, purchase("annually_purchase", 2));
        assertEquals(activity.getString(R.string.iab_purchases_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A state of 1 finishes the activity with RESULT_OK and the product in the purchase_sku
        // extra.
        PurchasesActivity.handlePurchaseResult(activity, purchase("annually_purchase", 1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("annually_purchase", shadowOf(activity).getResultIntent().getStringExtra("purchase_sku"));
    }

    @Test
    public void simplePaywallLaunchesNoPurchaseAndCloses() {
        // The intent carries only a title, with no plan and no features.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePurchasesActivity.class).putExtra("purchases_title", "Premium");
        SimplePurchasesActivity activity = Robolectric.buildActivity(SimplePurchasesActivity.class, intent).setup().get();
        assertEquals("Premium", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        // Both options are tapped and the activity still stays open; only the close icon finishes
        // it.
        activity.findViewById(R.id.trial_layout).performClick();
        activity.findViewById(R.id.annually_layout).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_image_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipShowsNotSubscribedAndOffersTheUpgrade() {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no reply from the store, the plan reads "not subscribed".
        assertEquals(vip.getString(R.string.iab_not_subscribed), vip.planTextView.getText().toString());
        // no known subscription time: tapping it opens nothing
        vip.findViewById(R.id.subscription_time_text_view).performClick();
        // The tap on the subscription time opened no dialog.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());

        // The change button opens PurchasesActivity with the monthly plan preselected.
        vip.changeButton.performClick();
        Intent upgrade = shadowOf(vip).getNextStartedActivity();
        assertEquals(PurchasesActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(vip.getString(R.string.iab_upgrade_subscription), upgrade.getStringExtra("purchases_title"));
        assertEquals("monthly_purchase", upgrade.getStringExtra("purchases_plan"));
        // the paywall's result is passed on
        shadowOf(vip).receiveResult(upgrade, Activity.RESULT_OK, new Intent().putExtra("is_purchased", true));
        // An OK result with is_purchased set to true finishes the VIP screen with RESULT_OK.
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
    }

    /**
     * Only the product and the state vary; all other arguments are fixed.
     */
    private static IabPurchase purchase(String product, int state) {
        return new IabPurchase(null, product, "order", "token", "pkg", "", "{}", "", state, 1L, false, false);
    }
}
