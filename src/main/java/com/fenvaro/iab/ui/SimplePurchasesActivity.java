/*
 * Shows a smaller subscription screen that offers only a monthly and an annual plan, with the
 * title and feature list taken from Intent extras. onCreate styles the system bars the same way
 * PurchasesActivity does, builds a billing connector with no in-app SKUs and the two subscription
 * SKUs, and registers one plan listener before binding the views. A tap on the trial row or the
 * annual row starts a subscription flow for a fixed SKU, and onDestroy ends the connection.
 */
package com.fenvaro.iab.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.play_billing.m0_2;

import app.shell.PurchaseHost;

import gallery.photomanager.photogallery.hidepictures.R;

import billing.ui.FeaturesAdapter;

import java.lang.reflect.Field;
import java.util.List;

import versioning.TaggedHolder;

import kotlin.collections.CollectionsKt;

import app.purchase.PurchasePlanListener;


public final class SimplePurchasesActivity extends PurchaseHost implements View.OnClickListener {
    /**
     * Assigned in onCreate before any click listener is attached, so it is set by the time the
     * rows can be tapped.
     */
    public TaggedHolder inAppBillingConnector;

    /**
     * Built with this activity and 1 during construction, and registered in onCreate as the only
     * subscription listener.
     */
    public final PurchasePlanListener billingListener = new PurchasePlanListener(this, 1);

    @Override
    public void onClick(View view) {
        m0_2.i(view, "v");

        // Close acts like the back key; unlike the two rows it needs no billing state.
        if (view.getId() == R.id.close_image_view) {
            onBackPressed();

        } else if (view.getId() == R.id.trial_layout) {
            if (inAppBillingConnector != null) {
                inAppBillingConnector.launchSubscriptionFlow(this, "monthly_purchase");
            } else {
                m0_2.v("inAppBillingConnector");
                throw null;
            }

        } else if (view.getId() == R.id.annually_layout) {
            if (inAppBillingConnector != null) {
                inAppBillingConnector.launchSubscriptionFlow(this, "annually_purchase");
            } else {
                m0_2.v("inAppBillingConnector");
                throw null;
            }
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.iab_activity_simple_purchases);

        View decorView = getWindow().getDecorView();
        m0_2.h(decorView, "window.decorView");
        // The same window and visibility bits as PurchasesActivity, set before the
        // light-status-bar block so its later OR adds to them.
        getWindow().addFlags(-2147483648);
        decorView.setSystemUiVisibility(1280);

        if (getIntent().getBooleanExtra("purchases_is_light_status_bar", true)) {
            if (d_2.r()) {
                // Meizu 独自フラグでステータスバーのアイコンを暗くする
                Window window = getWindow();
                if (window != null) {
                    // ORs the static flag's value into the window's meizuFlags and writes the
                    // attributes back. On devices without these fields the exception is printed
                    // and the screen still opens.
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
            // Adds one bit to the visibility set earlier and keeps those bits, whichever device
            // branch ran.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        }
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(Color.argb(33, 0, 0, 0));

        // null goes in for the in-app list because this screen sells no one-time item. The field
        // is assigned before the listener is added, so onClick and onDestroy use this same
        // instance.
        TaggedHolder inAppBillingConnector = new TaggedHolder(this, null,
                CollectionsKt.listOf(new String[]{"monthly_purchase", "annually_purchase"}), 22);
        PurchasePlanListener billingListener = this.billingListener;

        this.inAppBillingConnector = inAppBillingConnector;
        inAppBillingConnector.addSubscriptionListener(billingListener);
        View close = (AppCompatImageView) findViewById(R.id.close_image_view);
        View trial = (RelativeLayout) findViewById(R.id.trial_layout);
        View annually = (RelativeLayout) findViewById(R.id.annually_layout);
        TextView textView = (AppCompatTextView) findViewById(R.id.title_text_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.feature_recycler_view);

        String item = getIntent().getStringExtra("purchases_title");
        // A missing feature list becomes an empty list, so the adapter never gets null. A null
        // title goes to setText unchanged.
        List parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("purchases_features");
        if (parcelableArrayListExtra == null) parcelableArrayListExtra = CollectionsKt.emptyList();

        textView.setText(item);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FeaturesAdapter(0, (List) parcelableArrayListExtra));
        // Click listeners are attached last, once the connector and the views are ready.
        close.setOnClickListener(this);
        trial.setOnClickListener(this);
        annually.setOnClickListener(this);
    }


    @Override
    public final void onDestroy() {
        // Closes the billing connection created in onCreate.
        super.onDestroy();
        TaggedHolder taggedHolder = inAppBillingConnector;
        if (taggedHolder == null) {
            m0_2.v("inAppBillingConnector");
            throw null;
        }
        taggedHolder.endConnection();
    }
}
