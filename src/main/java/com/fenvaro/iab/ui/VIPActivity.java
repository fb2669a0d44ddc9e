/*
 * Shows a subscriber's screen: a feature list taken from the launching intent, a dialog with the
 * subscription date, and a button that opens PurchasesActivity to change plan. onCreate styles the
 * system bars, opens a TaggedHolder billing connection for one in-app SKU and three subscription
 * SKUs, registers two listeners on it, and wires the views to onClick. onDestroy ends that
 * connection. When the change screen returns RESULT_OK with data, that result is passed back and
 * this screen closes.
 */
package com.fenvaro.iab.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.photogallery.hidepictures.R;
import androidx.appcompat.app.AlertDialog;
import app.shell.PurchaseHost;
import app.purchase.PurchaseStateListener;
import app.purchase.VipPlanListener;
import versioning.TaggedHolder;
import billing.ui.FeaturesAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Class of vip activity.
 */
public final class VIPActivity extends PurchaseHost implements View.OnClickListener {
    /**
     * Created in onCreate and ended in onDestroy, so its lifetime matches this activity's.
     */
    public TaggedHolder billingConnector;
    public AppCompatButton changeButton;

    /**
     * Replaced in onCreate by the intent's "purchases_features" list, or an empty list. The same
     * object feeds the adapter and is forwarded to the change screen.
     */
    public ArrayList features = new ArrayList<>();

    public AppCompatTextView planTextView;
    /**
     * Epoch milliseconds, as passed to new Date. It is not set in this class; while it equals
     * NONE, tapping the date text does nothing.
     */
    public long subscriptionTime;

    /**
     * Field initializers run before onCreate, so both listeners exist when they are registered on
     * billingConnector.
     */
    public final VipPlanListener purchaseListener = new VipPlanListener(this);

    public static final int NONE = 0;

    public final PurchaseStateListener connectionListener = new PurchaseStateListener(this, 1);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1365 is the request code of the subscription change screen
        if (requestCode == 1365  && null != data) {
            // Only a successful result is passed on. A cancel, or a result without data, leaves
            // this screen open.
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.subscription_time_text_view){
            if (subscriptionTime != NONE){
                // Locale.US fixes the digits, but the date uses the device's default time zone.
                // The same instant can show different days in different zones.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = simpleDateFormat.format(new Date(subscriptionTime));

                // Inflated with a null parent because the dialog supplies the container.
                View view = LayoutInflater.from(this).inflate(R.layout.iab_layout_dialog_subscription_time, null);
                AppCompatTextView timeTextView = view.findViewById(R.id.time_text_view);
                timeTextView.setText(date);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setCancelable(true);
                builder.create().show();
            }
        } else if (id == R.id.purchases_change_button){
            new ArrayList<>();
            // Forwards the same list instance that onCreate gave to the adapter, not a copy.
            ArrayList features = this.features;

            String actionTextString = getString(R.string.iab_upgrade_subscription);
            Intent intent = new Intent(this, PurchasesActivity.class);
            intent.putExtra("purchases_title", actionTextString);
            // Always sends monthly_purchase as the plan extra, whatever the current plan is.
            intent.putExtra("purchases_plan", "monthly_purchase");
            intent.putExtra("purchases_features_title", "");
            intent.putExtra("purchases_is_bg_visible", true);
            intent.putExtra("purchases_is_only_subscribe", false);
            intent.putExtra("purchases_is_light_status_bar", true);
            intent.putExtra("purchases_features", features);
            // Must match the request code checked in onActivityResult, or the returned result is
            // ignored.
            startActivityForResult(intent, 1365);
        } else if (id == R.id.back_image_view){
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iab_layout_vip);

        View decorView = getWindow().getDecorView();
        // Needed for the setStatusBarColor and setNavigationBarColor calls below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // dark status bar icons through the vendor's hidden window flags
        if (com.bumptech.glide.d_2.r()) {
            Window window = getWindow();
            if (window != null) {
                try {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Field darkIconFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkIconFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // ORs the static flag value, read with getInt(null), into the instance's flag
                    // field, so existing bits are kept. If either field is absent, reflection
                    // throws, the catch only logs, and the window is left unchanged.
                    meizuFlags.setInt(attributes, darkIconFlag.getInt(null) | meizuFlags.getInt(attributes));
                    window.setAttributes(attributes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (com.bumptech.glide.d_2.u("ro.miui.ui.version.code", "ro.miui.ui.version.name",
                "ro.miui.internal.storage")) {
            // Performs the same reflective update as the branch above. Because of else-if, the
            // flag is ORed in at most once.
            Window window = getWindow();
            if (window != null) {
                try {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Field darkIconFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkIconFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    meizuFlags.setInt(attributes, darkIconFlag.getInt(null) | meizuFlags.getInt(attributes));
                    window.setAttributes(attributes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // ORing keeps the other visibility bits and adds dark status bar icons, which suit the
        // white bar set next.
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        // An alpha of 33 out of 255 gives black at about 13% opacity.
        getWindow().setNavigationBarColor(Color.argb(33, 0, 0, 0));

        // Arrays.asList returns fixed-size lists, so they cannot be extended later.
        final List<String> distinctSkuIAP = java.util.Arrays.asList(new String[]{"one_time_purchase"});
        final List<String> distinctSkuSubs = java.util.Arrays.asList(new String[]{"monthly_purchase", "quarterly_purchase", "annually_purchase"});

        billingConnector = new TaggedHolder(this, distinctSkuIAP, distinctSkuSubs, 0x14);
        billingConnector.addSubscriptionListener(purchaseListener);
        billingConnector.addPurchasesListener(connectionListener);
        AppCompatImageView backImageView = findViewById(R.id.back_image_view);
        AppCompatTextView subscriptionTimeTextView = findViewById(R.id.subscription_time_text_view);
        planTextView = findViewById(R.id.plan_text_view);
        changeButton = findViewById(R.id.purchases_change_button);
        RecyclerView featuresRecyclerView = findViewById(R.id.features_recycler_view);
        // A missing extra gives null, which becomes an empty list, so the adapter never receives
        // null.
        ArrayList featuresArrayList = getIntent().getParcelableArrayListExtra("purchases_features");
        features = featuresArrayList == null ? new ArrayList<>() : featuresArrayList;

        featuresRecyclerView.setHasFixedSize(true);
        featuresRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        featuresRecyclerView.setAdapter(new FeaturesAdapter(1, features));

        // All three views share onClick, which branches on the view id.
        backImageView.setOnClickListener(this);
        subscriptionTimeTextView.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in onCreate, after the framework teardown in super.
        billingConnector.endConnection();
    }
}
