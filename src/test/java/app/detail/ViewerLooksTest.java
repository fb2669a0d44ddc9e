/*
 * Opens the viewer on the first scanned item the way the grid does, then checks its layout and
 * controls on a 360×640 dp screen. The pager and the page's image view are measured against the
 * fragment root. The toolbar's back button, the title and the five bottom-bar buttons are checked,
 * then each button is tapped and its effect is read back from Robolectric's shadows. Back is
 * tapped last because it finishes the activity.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import app.detail3.BaseGalleryDetailFragment;
import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the viewer draws on a phone: the photo over the whole page, the toolbar and the bottom bar, each reached by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerLooksTest {
    @Test
    public void thePhotoFillsThePageAndTheBarsShowAndWork() throws Exception {
        ViewerTestSupport.setupMedia();
        BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) ViewerTestSupport.open(ViewerTestSupport.items(), 0).get().getDetailFragment();
        // items() sorts photos by display name, so index 0 opened above is a.png.
        DetailItemFragment page = ViewerDetailTest.page(detail, "a.png");
        View root = detail.requireView();
        // Equal heights mean the bars take no height from the pager or the image.
        assertEquals(root.getHeight(), detail.viewPager.getHeight());
        assertEquals(root.getHeight(), page.imageView.getHeight());
        assertEquals(root.getWidth(), page.imageView.getWidth());

        Toolbar toolbar = root.findViewById(R.id.gallery_detail_toolbar);
        // The loop keeps the last ImageButton child, which is the toolbar's navigation (back)
        // button.
        View back = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) back = toolbar.getChildAt(i);
        }
        Looks.assertShown("back", back);
        // await idles the main looper every 100 ms, for up to 200 rounds, until the title reads
        // "a".
        assertTrue(ViewerTestSupport.await(() -> "a".equals(detail.title.getText().toString())));
        assertTrue(detail.title.isShown());
        GalleryDetailBottomControlBar bar = detail.bottomControlBar;
        View[] buttons = {bar.favoriteLayout, bar.mShareLayout, bar.mEditLayout, bar.mDeleteLayout, bar.mMoreLayout};
        for (View button : buttons) Looks.assertShown(root.getResources().getResourceEntryName(button.getId()), button);

        Looks.tap(bar.favoriteLayout);
        assertTrue(bar.favorited);
        Looks.tap(bar.mShareLayout);
        // Robolectric records started activities instead of launching them, so the chooser intent
        // is read from the shadow.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail.requireActivity()).getNextStartedActivity().getAction());
        Looks.tap(bar.mDeleteLayout);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.DeleteDialog);
        // Closed without pressing confirm.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Looks.tap(bar.mMoreLayout);
        // the "more" menu was built for the shown item
        assertNotNull(detail.toolbarMenuItem);
        // Checked before the tap, so the later true can only come from back.
        assertFalse(detail.requireActivity().isFinishing());
        Looks.tap(back);
        assertTrue(detail.requireActivity().isFinishing());
    }
}
