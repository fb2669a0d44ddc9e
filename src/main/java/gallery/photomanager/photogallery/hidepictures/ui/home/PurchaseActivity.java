/*
 * Purchase screen that offers the paid version and shows a price. onCreate sets up an edge-to-edge
 * themed window, creates a billing holder for the one_time_purchase product and wires the close
 * and buy buttons to onClick; onDestroy ends the billing connection that onCreate opened.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import app.menu.PurchasePriceListener;
import app.shell.PurchaseHost;

import util.ThemeHelper;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.emoji2.text.b_2;
import androidx.fragment.app.f_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

import versioning.TaggedHolder;

import kotlin.collections.CollectionsKt;
import common.MediaUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class PurchaseActivity extends PurchaseHost implements View.OnClickListener
{
    public static final int INITIAL_STATE;
    /**
     * Created in onCreate and ended in onDestroy; it stays null if onCreate has not run.
     */
    public TaggedHolder billingClient;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * A close click behaves like Back; a buy click opens the store listing for the pro package.
     */
    @Override
    public void onClick(View v) {
        if(v != null) {
            if (v.getId() == R.id.close_btn) {
                onBackPressed();
            } else if (v.getId() == R.id.btn_buy) {
                String packageName = "gallery.photomanager.photogallery.hidepictures.pro";
                String name = "Gallery4(advertising)";
                // Any exception from opening the store is logged rather than thrown, so the screen
                // stays open.
                try {
                    MediaUtils.openMarket(this, packageName, name);
                } catch (Exception exception) {
                    Log.e("PurchaseActivity", "buyBtn click: ", exception);
                }
            }
        }
    }

    /**
     * Sets up the themed edge-to-edge window, then the content, the buttons and the billing
     * listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the layout set below uses it.
        setTheme(ThemeHelper.getInstance(this).isDarkTheme() ? R.style.CGallery_Purchase_Dark : R.style.CGallery_Purchase_Light);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        } else {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        Window window = getWindow();
        // The compat controller picks the implementation for the running API level itself.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView())
                .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Colour 0 is fully transparent, so content drawn under the status and navigation bars
        // shows through.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        if (Build.VERSION.SDK_INT >= 28) {
            b_2.v(getWindow());
        }
        // The window flags above are set before the framework onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_purchase);

        // Product ids that the billing holder is created for.
        List list = CollectionsKt.listOf(new String[]{"one_time_purchase"});

        this.billingClient = new TaggedHolder(this, list, null, 28);
        ImageButton imageButton = (ImageButton) findViewById(R.id.close_btn);
        imageButton.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.key_tips_message);
        // The price text starts from fixed arguments, USD and 2.49; the purchases listener
        // registered below receives the same TextView.
        textView.setText(getString(R.string.purchase_price, new Object[]{"USD", Float.valueOf(2.49f)}));
        findViewById(R.id.btn_buy).setOnClickListener(this);
        View findViewById = findViewById(R.id.contentView);
        f_2 insetsListener = new f_2(findViewById, 5, imageButton);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);

        // The listener goes on only after the views exist, since it is handed the price TextView.
        TaggedHolder billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.addPurchasesListener(new PurchasePriceListener(textView, this));
        }
    }

    /**
     * Ends the billing connection with the activity, if one was created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        TaggedHolder billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
