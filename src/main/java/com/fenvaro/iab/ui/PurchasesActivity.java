/*
 * Shows a purchase screen with subscription plans and a one-time item, whose title, starting plan,
 * feature list and button visibility come from Intent extras, and drives Google Play billing
 * through a TaggedHolder whose value is a BillingManager. onCreate styles the system bars, builds
 * the billing connector with one in-app SKU and three subscription SKUs, registers three listener
 * objects, binds the views and marks the starting plan. As its last step it starts two collectors,
 * one of them in a MediaViewModel's scope. Taps go to onClick, which starts a new subscription,
 * starts an upgrade that first queries the existing subscriptions, or starts the one-time
 * purchase. handlePurchaseResult closes the screen with the bought SKU on success, and onDestroy
 * ends the billing connection opened in onCreate.
 */
package com.fenvaro.iab.ui;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.model.IabPurchase;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.f_2;
import com.bumptech.glide.d_2;
import com.fenvaro.iab.ui.view.PurchasesRadioLayout;
import com.fenvaro.iab.ui.view.PurchasesRadioLayoutGroup;
import com.google.android.gms.internal.play_billing.m0_2;

import app.shell.PurchaseHost;

import app.widget.OnCheckedChangeListener;

import gallery.photomanager.photogallery.hidepictures.R;

import app.purchase.ActivityHolder;
import app.purchase.IabStateCollector;
import app.purchase.PurchasePlanListener;
import app.purchase.PurchaseStateListener;
import app.purchase.PurchaseViewModelFactory;

import app.viewmodel.MediaViewModel;
import app.viewmodel.AlbumFlowCollector;

import androidx.lifecycle.ViewModelKt;

import billing.ui.FeaturesAdapter;

import java.lang.reflect.Field;
import java.util.List;


import jobs.ColorFilterUtils;

import versioning.TaggedHolder;

import billing.BillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import kotlin.collections.CollectionsKt;

/**
 * The activity registers itself in onCreate as the click listener for the close icon and both
 * buttons, and as the checked-change listener of the plan radio group.
 */
public final class PurchasesActivity extends PurchaseHost implements View.OnClickListener, OnCheckedChangeListener {
    public AppCompatTextView titleTextView;
    public PurchasesRadioLayout monthlyLayout;
    public PurchasesRadioLayout quarterlyLayout;
    public PurchasesRadioLayout annuallyLayout;
    public AppCompatTextView monthlyPlanTextView;
    public AppCompatTextView monthlyPriceTextView;
    public AppCompatTextView quarterlyPlanTextView;
    public AppCompatTextView quarterlyPriceTextView;
    public AppCompatTextView quarterlyTotalPriceTextView;
    public AppCompatTextView annuallyPlanTextView;
    public AppCompatTextView annuallyPriceTextView;
    public AppCompatTextView annuallyTotalPriceTextView;
    public AppCompatButton trialButton;
    public AppCompatButton purchaseButton;
    public AppCompatImageView monthlySelectedImageView;
    public AppCompatImageView quarterlySelectedImageView;
    public AppCompatImageView annuallySelectedImageView;

    /**
     * Assigned only at the end of onCreate from a ViewModelProvider, so it is still null while the
     * views are being bound.
     */
    public MediaViewModel purchasesViewModel;
    /**
     * Created in onCreate and closed in onDestroy; its value field is cast to BillingManager
     * wherever the billing client or the readiness check is needed.
     */
    public TaggedHolder inAppBillingConnector;
    /**
     * Filled from the purchases_plan extra, with null turned into an empty string. It is the SKU
     * the trial button subscribes or switches to, and it decides which plan row starts selected.
     */
    public String subscribeSku;
    /**
     * Starts empty; onClick takes the upgrade path only when this holds a non-empty SKU, which is
     * then passed on as the subscription being replaced.
     */
    public String oldSku = "";

    /**
     * Each listener is built once with this activity during construction and registered in
     * onCreate: this one directly in the manager's listener list, the other two through the
     * connector's add methods.
     */
    public final ActivityHolder billingConnectionListener = new ActivityHolder(this);
    public final PurchasePlanListener skuDetailsListener = new PurchasePlanListener(this, 0);
    public final PurchaseStateListener purchaseResultListener = new PurchaseStateListener(this, 0);

    /**
     * Only a purchase whose state equals 1 ends the screen, returning result code -1 with the
     * product ID under purchase_sku and is_purchased set to true. Any other state shows the
     * failure toast and leaves the screen open, so the user can try again.
     */
    public static void handlePurchaseResult(PurchasesActivity purchasesActivity, IabPurchase purchase) {
        if (purchase.purchaseState == 1) {
            Intent intent = new Intent();
            intent.putExtra("purchase_sku", purchase.productId);
            intent.putExtra("is_purchased", true);
            purchasesActivity.setResult(-1, intent);
            purchasesActivity.finish();
        } else {
            Toast.makeText(purchasesActivity, R.string.iab_purchases_failed, 0).show();
        }
    }

    /**
     * Picks the action by view ID. Every billing branch reads the connector field set in onCreate,
     * so these taps depend on onCreate having finished.
     */
    @Override
    public void onClick(View view) {
        m0_2.i(view, "v");

        // The close icon behaves like the back key and sets no result.
        if (view.getId() == R.id.close_image_view) {
            onBackPressed();

        } else if (view.getId() == R.id.trial_button) {
            // With no earlier subscription recorded, a plain subscription flow for subscribeSku
            // starts. Otherwise the current subscriptions are looked up first, so that the switch
            // can replace oldSku.
            if (TextUtils.isEmpty(oldSku)) {
                TaggedHolder inAppBillingConnector = this.inAppBillingConnector;
                if (inAppBillingConnector == null) {
                    m0_2.v("inAppBillingConnector");
                    throw null;
                }
                String subscribeSku = this.subscribeSku;
                if (subscribeSku == null) {
                    m0_2.v("subscribeSku");
                    throw null;
                }
                // The SKU is passed as stored, so it can be an empty string when the
                // purchases_plan extra was missing.
                inAppBillingConnector.launchSubscriptionFlow(this, subscribeSku);
            } else {
                TaggedHolder inAppBillingConnector = this.inAppBillingConnector;
                if (inAppBillingConnector == null) {
                    m0_2.v("inAppBillingConnector");
                    throw null;
                }
                String subscribeSku = this.subscribeSku;
                if (subscribeSku == null) {
                    m0_2.v("subscribeSku");
                    throw null;
                }
                String oldSku = this.oldSku;
                m0_2.i(oldSku, "oldSku");

                // 購読のアップグレード：現在の購読を照会してから切り替える
                BillingManager billingManager = (BillingManager) inAppBillingConnector.value;
                // A manager that is not ready is only logged; execution still goes on to the query
                // below.
                if (!billingManager.isReady(subscribeSku)) {
                    billingManager.logWarning("upgrade subscribe. Google billing is not ready yet(SKU is not ready yet).");
                }
                BillingClient billingClient = billingManager.billingClient;
                if (billingClient == null) {
                    m0_2.v("billingClient");
                    throw null;
                }
                // Only subscription purchases ("subs") are requested. The query runs
                // asynchronously, so onClick returns before any flow starts. The callback receives
                // oldSku, the manager, this activity and the target SKU to carry on from there.
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType("subs");
                billingClient.queryPurchasesAsync(paramsBuilder.build(), new g_2(oldSku, billingManager, this, subscribeSku));
            }

        } else if (view.getId() == R.id.purchase_button) {
            TaggedHolder inAppBillingConnector = this.inAppBillingConnector;
            if (inAppBillingConnector == null) {
                m0_2.v("inAppBillingConnector");
                throw null;
            }
            BillingManager billingManager = (BillingManager) inAppBillingConnector.value;
            // The one-time SKU is fixed and matches the single in-app SKU given to the connector
            // in onCreate. As with the upgrade, a manager that is not ready is only logged before
            // the flow is launched with the inapp product type.
            if (!billingManager.isReady("one_time_purchase")) {
                billingManager.logWarning("purchase. Google billing is not ready yet(SKU is not ready yet).");
            }
            billingManager.launchPurchaseFlow(this, "one_time_purchase", "inapp", "");

        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout has to be set first, because every findViewById call below is resolved
        // against it.
        setContentView(R.layout.iab_layout_purchases);

        View decorView = getWindow().getDecorView();
        m0_2.h(decorView, "window.decorView");
        // These window and visibility bits are set before the light-status-bar block, so the OR at
        // the end of that block adds to them instead of replacing them.
        getWindow().addFlags(-2147483648);
        decorView.setSystemUiVisibility(1280);

        // The extra defaults to true, so only an explicit false skips this whole block.
        if (getIntent().getBooleanExtra("purchases_is_light_status_bar", true)) {
            if (d_2.r()) {
                // Meizu 独自フラグでステータスバーのアイコンを暗くする
                Window window = getWindow();
                if (window != null) {
                    // Reads the static flag's value, ORs it into the window's meizuFlags field,
                    // then writes the attributes back so the change takes effect. On devices
                    // without these fields the lookup throws; the stack trace is printed and the
                    // screen carries on.
                    try {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        Field darkIconField = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        darkIconField.setAccessible(true);
                        meizuFlagsField.setAccessible(true);
                        meizuFlagsField.setInt(attributes,
                                darkIconField.getInt(null) | meizuFlagsField.getInt(attributes));
                        window.setAttributes(attributes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (d_2.u("ro.build.version.emui", "ro.build.hw_emui_api_level", "ro.confg.hw_systemversion")) {
                // When any of these system properties matches, the same reflective update as the
                // branch above runs, and its failures are likewise printed and ignored.
                Window window = getWindow();
                if (window != null) {
                    try {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        Field darkIconField = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        darkIconField.setAccessible(true);
                        meizuFlagsField.setAccessible(true);
                        meizuFlagsField.setInt(attributes,
                                darkIconField.getInt(null) | meizuFlagsField.getInt(attributes));
                        window.setAttributes(attributes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // ORs one more bit onto the visibility set earlier and keeps those bits. This runs
            // whenever the extra is true, whichever device branch was taken.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        }
        // Color 0 makes the status bar fully transparent. The navigation bar gets black at alpha
        // 33 of 255, about 13% opaque.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(Color.argb(33, 0, 0, 0));

        // Both SKU lists must use the same strings that onClick and the plan preselection compare
        // against, such as one_time_purchase and quarterly_purchase. The final int is passed
        // through unchanged.
        inAppBillingConnector = new TaggedHolder(
                this,
                CollectionsKt.listOf(new String[]{"one_time_purchase"}),  // 購入アイテムのSKU
                CollectionsKt.listOf(new String[]{"monthly_purchase", "quarterly_purchase", "annually_purchase"}), // 購読アイテムのSKU
                20);

        ActivityHolder billingListener = billingConnectionListener;
        m0_2.i(billingListener, "billingConnectionListener");

        BillingManager billingManager = (BillingManager) inAppBillingConnector.value;
        // The connection listener is added directly to the manager's own listener list rather than
        // through a connector method.
        List list = (List) billingManager.listeners;
        list.add(billingListener);

        if (inAppBillingConnector != null) {
            inAppBillingConnector.addSubscriptionListener(skuDetailsListener); // 購読用のリスナー
            inAppBillingConnector.addPurchasesListener(purchaseResultListener); // 購入用のリスナー
        } else {
            m0_2.v("inAppBillingConnector");
            throw null;
        }
        // The background, close icon, radio group, features title and features list are kept as
        // locals, because only onCreate uses them. The other views go into fields for later use.
        View background = (AppCompatImageView) findViewById(R.id.background_image_view);
        View close = (AppCompatImageView) findViewById(R.id.close_image_view);
        View trial = findViewById(R.id.trial_button);
        m0_2.h(trial, "findViewById(R.id.trial_button)");
        trialButton = (AppCompatButton) trial;

        View purchase =findViewById(R.id.purchase_button);
        m0_2.h(purchase, "findViewById(R.id.purchase_button)");
        purchaseButton = (AppCompatButton) purchase;

        PurchasesRadioLayoutGroup group =  (PurchasesRadioLayoutGroup) findViewById(R.id.plan_radio_group);
        View monthly = findViewById(R.id.monthly_plain_radio_layout);
        m0_2.h(monthly, "findViewById(R.id.monthly_plain_radio_layout)");
        monthlyLayout = (PurchasesRadioLayout) monthly;

        View quarterly = findViewById(R.id.quarterly_plan_radio_layout);
        m0_2.h(quarterly, "findViewById(R.id.quarterly_plan_radio_layout)");
        quarterlyLayout = (PurchasesRadioLayout) quarterly;

        View annually = findViewById(R.id.annually_plan_radio_layout);
        m0_2.h(annually, "findViewById(R.id.annually_plan_radio_layout)");
        annuallyLayout = (PurchasesRadioLayout) annually;

        View title = findViewById(R.id.title_text_view);
        m0_2.h(title, "findViewById(R.id.title_text_view)");
        titleTextView = (AppCompatTextView) title;

        View monthlyPlan = findViewById(R.id.monthly_plan_text_view);
        m0_2.h(monthlyPlan, "findViewById(R.id.monthly_plan_text_view)");
        monthlyPlanTextView = (AppCompatTextView) monthlyPlan;

        View monthlyPrice = findViewById(R.id.monthly_price_text_view);
        m0_2.h(monthlyPrice, "findViewById(R.id.monthly_price_text_view)");
        monthlyPriceTextView = (AppCompatTextView) monthlyPrice;

        View monthlySelected = findViewById(R.id.monthly_selected_image_view);
        m0_2.h(monthlySelected, "findViewById(R.id.monthly_selected_image_view)");
        monthlySelectedImageView = (AppCompatImageView) monthlySelected;

        View quarterlyPlan = findViewById(R.id.quarterly_plan_text_view);
        m0_2.h(quarterlyPlan, "findViewById(R.id.quarterly_plan_text_view)");
        quarterlyPlanTextView = (AppCompatTextView) quarterlyPlan;

        View quarterlyPrice = findViewById(R.id.quarterly_price_text_view);
        m0_2.h(quarterlyPrice, "findViewById(R.id.quarterly_price_text_view)");
        quarterlyPriceTextView = (AppCompatTextView) quarterlyPrice;

        View quarterlySelected = findViewById(R.id.quarterly_selected_image_view);
        m0_2.h(quarterlySelected, "findViewById(R.id.quarterly_selected_image_view)");
        quarterlySelectedImageView = (AppCompatImageView) quarterlySelected;

        View annuallyPlan = findViewById(R.id.annually_plan_text_view);
        m0_2.h(annuallyPlan, "findViewById(R.id.annually_plan_text_view)");
        annuallyPlanTextView = (AppCompatTextView) annuallyPlan;

        View annuallyPrice = findViewById(R.id.annually_price_text_view);
        m0_2.h(annuallyPrice, "findViewById(R.id.annually_price_text_view)");
        annuallyPriceTextView = (AppCompatTextView) annuallyPrice;

        View annuallySelected = findViewById(R.id.annually_selected_image_view);
        m0_2.h(annuallySelected, "findViewById(R.id.annually_selected_image_view)");
        annuallySelectedImageView = (AppCompatImageView) annuallySelected;

        View quarterlyTotalPrice = findViewById(R.id.quarterly_total_text_view);
        m0_2.h(quarterlyTotalPrice, "findViewById(R.id.quarterly_total_text_view)");
        quarterlyTotalPriceTextView = (AppCompatTextView) quarterlyTotalPrice;

        View annuallyTotalPrice = findViewById(R.id.annually_total_text_view);
        m0_2.h(annuallyTotalPrice, "findViewById(R.id.annually_total_text_view)");
        annuallyTotalPriceTextView = (AppCompatTextView) annuallyTotalPrice;

        TextView   purchaseTextView =  (AppCompatTextView) findViewById(R.id.features_text_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.features_recycler_view);

        // Each extra has a fallback: a null plan becomes an empty string, a null feature list
        // becomes an empty list, purchases_is_only_subscribe defaults to false and
        // purchases_is_bg_visible defaults to true. A null title or features title goes to setText
        // unchanged.
        String item = getIntent().getStringExtra("purchases_title");

        String plan = getIntent().getStringExtra("purchases_plan");
        if (plan == null) plan = "";
        this.subscribeSku = plan;

        String featuresTitle = getIntent().getStringExtra("purchases_features_title");
        List parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("purchases_features");
        if (parcelableArrayListExtra == null) parcelableArrayListExtra = CollectionsKt.emptyList();

        boolean isOnlySubscribe = getIntent().getBooleanExtra("purchases_is_only_subscribe", false);
        boolean isBgVisible = getIntent().getBooleanExtra("purchases_is_bg_visible", true);

        background.setVisibility(isBgVisible ? View.VISIBLE : View.GONE); // 背景の表示/非表示
        titleTextView.setText(item); // タイトル
        // When only subscriptions are offered, the one-time purchase button is set to GONE, so it
        // also gives up its space in the layout.
        purchaseButton.setVisibility(isOnlySubscribe ? View.GONE : View.VISIBLE); // 購入ボタンの表示/非表示

        AppCompatTextView quarterlyTotal = quarterlyTotalPriceTextView;
        if (quarterlyTotal == null) {
            m0_2.v("quarterlyTotalPrice");
            throw null;
        }
        // Adds two paint flag bits on top of the view's current flags, so the existing flags
        // survive. The annual total below gets the same treatment.
        Paint paint = quarterlyTotal.getPaint();
        AppCompatTextView  quarterlyTotalForFlags = quarterlyTotalPriceTextView;
        if (quarterlyTotalForFlags == null) {
            m0_2.v("quarterlyTotalPrice");
            throw null;
        }
        paint.setFlags(quarterlyTotalForFlags.getPaintFlags() | 16 | 1);

        AppCompatTextView annuallyTotal = annuallyTotalPriceTextView;
        if (annuallyTotal == null) {
            m0_2.v("annuallyTotalPrice");
            throw null;
        }
        Paint annuallyPaint = annuallyTotal.getPaint();
        AppCompatTextView annuallyTotalForFlags = annuallyTotalPriceTextView;
        if (annuallyTotalForFlags == null) {
            m0_2.v("annuallyTotalPrice");
            throw null;
        }
        annuallyPaint.setFlags(annuallyTotalForFlags.getPaintFlags() | 16 | 1);

        purchaseTextView.setText(featuresTitle);

        String subscribeSku = this.subscribeSku;
        if (subscribeSku == null) {
            m0_2.v("subscribeSku");
            throw null;
        }
        // Preselection compares subscribeSku exactly. quarterly_purchase and annually_purchase
        // pick their own rows, and any other value, including the empty default and
        // monthly_purchase, falls to the monthly row. In each case the tick image is shown, the
        // radio layout is checked and the plan and price texts are put in the selected state.
        if (m0_2.c(subscribeSku, "quarterly_purchase")) {
            AppCompatImageView quarterlySelectedView = quarterlySelectedImageView;
            if (quarterlySelectedView == null) {
                m0_2.v("quarterlySelected");
                throw null;
            }
            quarterlySelectedView.setVisibility(View.VISIBLE);
            PurchasesRadioLayout quarterlyRadioLayout = quarterlyLayout;
            if (quarterlyRadioLayout == null) {
                m0_2.v("quarterlyLayout");
                throw null;
            }
            quarterlyRadioLayout.setChecked(true);
            AppCompatTextView quarterlyPlanView = quarterlyPlanTextView;
            if (quarterlyPlanView == null) {
                m0_2.v("quarterlyPlan");
                throw null;
            }
            quarterlyPlanView.setSelected(true);
            AppCompatTextView quarterlyPriceView = quarterlyPriceTextView;
            if (quarterlyPriceView == null) {
                m0_2.v("quarterlyPrice");
                throw null;
            }
            quarterlyPriceView.setSelected(true);

        } else if (m0_2.c(subscribeSku, "annually_purchase")) {
            AppCompatImageView annuallySelectedView = annuallySelectedImageView;
            if (annuallySelectedView == null) {
                m0_2.v("annuallySelected");
                throw null;
            }
            annuallySelectedView.setVisibility(View.VISIBLE);
            PurchasesRadioLayout annuallyRadioLayout = annuallyLayout;
            if (annuallyRadioLayout == null) {
                m0_2.v("annuallyLayout");
                throw null;
            }
            annuallyRadioLayout.setChecked(true);
            AppCompatTextView annuallyPlanView = annuallyPlanTextView;
            if (annuallyPlanView == null) {
                m0_2.v("annuallyPlan");
                throw null;
            }
            annuallyPlanView.setSelected(true);
            AppCompatTextView annuallyPriceView = annuallyPriceTextView;
            if (annuallyPriceView == null) {
                m0_2.v("annuallyPrice");
                throw null;
            }
            annuallyPriceView.setSelected(true);
        } else {
            AppCompatImageView monthlySelectedView = monthlySelectedImageView;
            if (monthlySelectedView == null) {
                m0_2.v("monthlySelected");
                throw null;
            }
            monthlySelectedView.setVisibility(View.VISIBLE);
            PurchasesRadioLayout monthlyRadioLayout = monthlyLayout;
            if (monthlyRadioLayout == null) {
                m0_2.v("monthlyLayout");
                throw null;
            }
            monthlyRadioLayout.setChecked(true);
            AppCompatTextView monthlyPlanView = monthlyPlanTextView;
            if (monthlyPlanView == null) {
                m0_2.v("monthlyPlan");
                throw null;
            }
            monthlyPlanView.setSelected(true);
            AppCompatTextView monthlyPriceView = monthlyPriceTextView;
            if (monthlyPriceView == null) {
                m0_2.v("monthlyPrice");
                throw null;
            }
            monthlyPriceView.setSelected(true);
        }

        // The features list is vertical and fixed-size, filled from the purchases_features extra
        // or from an empty list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FeaturesAdapter(0, (List) parcelableArrayListExtra));

        // Click Listener
        close.setOnClickListener(this);
        // Listeners are attached only after the starting plan is checked, so that setChecked call
        // happens before the group has this activity as its listener.
        trialButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);

        // The view model comes from a factory given this activity and its Application.
        // ViewModelProvider therefore hands back the same instance when this activity is recreated
        // after a configuration change.
        PurchasesActivity purchasesActivity = this;
        Application application = purchasesActivity.getApplication();
        PurchaseViewModelFactory purchaseViewModelFactory = new PurchaseViewModelFactory(purchasesActivity, application);
        MediaViewModel mediaViewModel = (MediaViewModel) new ViewModelProvider(purchasesActivity, purchaseViewModelFactory).get(MediaViewModel.class);
        purchasesViewModel = mediaViewModel;
        // Both collectors start last, after every view field and subscribeSku are assigned. The
        // first runs in the view model's scope, which outlives a recreated activity; the second is
        // given this activity.
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaViewModel), null, new AlbumFlowCollector(mediaViewModel, null), 3);
        ColorFilterUtils.launch(f_2.k(purchasesActivity), null, new IabStateCollector(purchasesActivity, null), 3);
    }

    @Override
    public final void onDestroy() {
        // Ends the billing connection of the connector built in onCreate.
        super.onDestroy();
        TaggedHolder taggedHolder = inAppBillingConnector;
        if (taggedHolder == null) {
            m0_2.v("inAppBillingConnector");
            throw null;
        }
        taggedHolder.endConnection();
    }

}
