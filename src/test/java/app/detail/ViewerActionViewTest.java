/*
 * Drives the viewer the way another app would, by starting its view-intent activity with a media
 * store content URI built from an item's id. When the id matches a stored picture, that picture
 * must become the current item and its page must reach the zoomable view. When it matches nothing,
 * the viewer must instead show all three items, starting at index 0.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import app.album.MediaItem;
import com.fenvaro.photos.gallery.common.lib.ui.view.ActionViewActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app hands the gallery a picture to show (ACTION_VIEW with a content URI). */
@RunWith(RobolectricTestRunner.class)
public class ViewerActionViewTest {
    @Test
    public void aViewIntentOpensThePictureInTheViewer() throws Exception {
        ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        ViewerTestSupport.awaitIndex();
        // Item 1's id appended to the images collection URI gives the URI of the picture named
        // "b.png", which the current item is then checked against.
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items.get(1).id), "image/png");
        // The explicit class makes the intent resolve to the viewer activity directly, not through
        // intent filters.
        view.setClass(ViewerTestSupport.app, ActionViewActivity.class);
        ActionViewActivity activity = Robolectric.buildActivity(ActionViewActivity.class, view).setup().get();
        BaseDetailFragment detail = activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
        assertEquals("b.png", detail.getCurrentItem().displayName);
        // once its picture is loaded, the page shows the zoomable view
        DetailItemFragment page = ViewerDetailTest.page(detail, "b.png");
        assertTrue(ViewerTestSupport.await(() -> ViewerDetailTest.zoomShown(page)));
    }

    @Test
    public void aViewIntentForMissingMediaOpensTheGalleryAtItsStart() throws Exception {
        ViewerTestSupport.setupMedia();
        ViewerTestSupport.awaitIndex();
        // 999 serves as an id that the set-up media does not have, so the lookup finds nothing.
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999), "image/png");
        view.setClass(ViewerTestSupport.app, ActionViewActivity.class);
        BaseDetailFragment detail = Robolectric.buildActivity(ActionViewActivity.class, view).setup().get().getDetailFragment();
        // the picture is not found: the viewer shows the gallery from its first item
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 3));
        assertEquals(0, detail.currentIndex);
    }
}
