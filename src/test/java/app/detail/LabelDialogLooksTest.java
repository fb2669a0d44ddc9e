/*
 * Opens the grid viewer on the first of three indexed media items, on a phone-sized screen with
 * native graphics so views really draw, then sends the add-label action straight to the fragment's
 * item listener. The dialog is found by its tag in the detail fragment's parent fragment manager.
 * Its own background, input field and two buttons are checked. Typing a label and tapping confirm
 * must then put that text in the viewer's label view.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.album.MediaItem;
import app.detail3.AddLabelDialog;
import app.detail3.BaseGalleryDetailFragment;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The viewer's label dialog on a phone: a field and its two buttons on their own background, and confirm labels the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelDialogLooksTest {
    @Test
    public void theLabelDialogShowsItsButtonsAndConfirmLabels() throws Exception {
        ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        ViewerTestSupport.indexed(items);
        GalleryDetailActivity activity = ViewerTestSupport.open(items, 0).get();
        BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) activity.getDetailFragment();
        // Waits until all three pages are loaded before acting on them; the await result is
        // asserted, so a load that never completes fails here rather than later.
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 3));
        detail.onItemAction.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.cgallery_detail_action_add_label));
        // Runs the queued main-thread work so the dialog fragment is added and has a view before
        // it is looked up.
        ViewerTestSupport.idle();
        View view = ((AddLabelDialog) detail.getParentFragmentManager().findFragmentByTag("AddLabelDialog")).requireView();
        assertNotNull("see-through", view.getBackground());
        Looks.assertShown("label field", view.findViewById(R.id.detail_add_label_input));
        Looks.assertShown("label cancel", view.findViewById(R.id.detail_add_label_cancel));
        View confirm = view.findViewById(R.id.detail_add_label_confirm);
        Looks.assertShown("label confirm", confirm);
        ((android.widget.EditText) view.findViewById(R.id.detail_add_label_input)).setText("beach");
        Looks.tap(confirm);
        assertEquals("beach", detail.label.getText().toString());
    }
}
