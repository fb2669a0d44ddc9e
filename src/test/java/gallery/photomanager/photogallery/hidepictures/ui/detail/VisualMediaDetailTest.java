/*
 * Starts VisualMediaDetailActivity from the intent DetailContract builds for an ImageItem with id
 * 7 and a real JPEG in app files. It recreates the activity as a rotation would, presses back and
 * parses the result with the same contract. The item must come back with the same id and path,
 * which shows that the shown item is kept through recreation and returned on back. The controller
 * destroys the activity at the end.
 */
package gallery.photomanager.photogallery.hidepictures.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.MediaItem;
import contract.DetailContract;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The visual viewer of the other version, started by the detail contract's intent. */
@RunWith(RobolectricTestRunner.class)
public class VisualMediaDetailTest {

    @Test
    public void backReturnsTheItemShownAfterARotation() throws Exception {
        // A real 8 by 8 JPEG is written so the viewer has a decodable file at the item's path.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem(7);
        item.setFilePath(picture.getPath());
        item.setFileName(picture.getName());
        Intent intent = new DetailContract().createIntent(RuntimeEnvironment.getApplication(), new Parameters(item, model.ViewingMode.Browse, false));
        ActivityController<VisualMediaDetailActivity> controller = Robolectric.buildActivity(VisualMediaDetailActivity.class, intent).setup();
        // Work posted while the screen starts runs before it is torn down by the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // a rotation recreates the screen with its fragment
        controller.recreate();
        // After recreate the controller holds the new activity instance, so the activity is
        // fetched only now.
        VisualMediaDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reading the result through the contract that built the intent checks that both sides
        // agree on how the item is carried.
        MediaItem returned = DetailContract.Companion.parseResult(shadowOf(activity).getResultIntent());
        assertEquals(7, returned.getMediaId());
        assertEquals(picture.getPath(), returned.getFilePath());
        // The recreated activity is destroyed so it does not outlive the test.
        controller.destroy();
    }
}
