package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home "Buy" screen: no price comes back from the store, so the code's fallback price shows. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesBuyScreenTest {
    @Test
    public void showsTheFallbackPriceAndBuyOpensTheStore() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = activity.findViewById(R.id.key_tips_message);
        assertEquals(activity.getString(R.string.purchase_price, "USD", 2.49f), price.getText().toString());

        activity.findViewById(R.id.btn_buy).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=gallery.photomanager.photogallery.hidepictures.pro"));

        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
