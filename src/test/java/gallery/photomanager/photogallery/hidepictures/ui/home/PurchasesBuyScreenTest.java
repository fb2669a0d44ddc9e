/*
 * Checks PurchaseActivity's buy screen when the store returns no price. The message shows
 * R.string.purchase_price filled with USD and 2.49, the buy button starts an ACTION_VIEW store
 * intent for the pro package, and close finishes the activity. A second test lays the screen out
 * at a phone size and draws the window into a bitmap. It then checks the buy label's contrast
 * against its background before tapping it through Looks.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home "Buy" screen: no price comes back from the store, so the code's fallback price shows. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesBuyScreenTest {
    @Test
    public void showsTheFallbackPriceAndBuyOpensTheStore() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Runs posted main-looper work so that the price text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = activity.findViewById(R.id.key_tips_message);
        // The expected text comes from the same string resource and arguments, so it follows the
        // resource's format rather than a fixed literal.
        assertEquals(activity.getString(R.string.purchase_price, "USD", 2.49f), price.getText().toString());

        activity.findViewById(R.id.btn_buy).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is the assertion message, so a failure shows the URI that was actually
        // started.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=gallery.photomanager.photogallery.hidepictures.pro"));

        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyIsReadableOnAPhoneAndATapOpensTheStore() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView buy = activity.findViewById(R.id.btn_buy);
        Looks.assertShown("buy", buy);
        View screen = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        // beside the centred word, the button's own colour
        int background = drawn.getPixel(at[0] + buy.getWidth() / 8, at[1] + buy.getHeight() / 2);
        // A ratio of 3 is the WCAG minimum contrast for large text.
        assertTrue("unreadable", ColorUtils.calculateContrast(buy.getCurrentTextColor(), background) >= 3);
        Looks.tap(buy);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }
}
