/*
 * Runs the viewer actions that change the app's stored media data through the real start-up path.
 * Acquiring the androidx startup provider makes the app set up its storage and index, and each
 * test waits until data preloading ends before opening the viewer. One test favourites, labels and
 * deletes the first item and starts a slideshow, checking each step in the app's database. Another
 * moves a picture to the private folder, which first has the user set a PIN and then needs the
 * system to delete its media store row.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.album.MediaItem;
import app.detail3.BaseGalleryDetailFragment;
import app.dialog.DeleteDialog;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.media.MediaStoreProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The viewer's actions that write to cgallery-db: favourite, label, delete, and the slideshow. One test, as they share the app's index. */
@RunWith(RobolectricTestRunner.class)
public class ViewerItemActionsTest {
    @Test
    public void favouriteLabelDeleteAndSlideshow() throws Exception {
        ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        com.fenvaro.photos.gallery.data.db.AppMediaDatabase db = ViewerTestSupport.indexed(items);
        // the process starts: its start-up component sets up the storage and the media index
        ViewerTestSupport.app.getContentResolver().acquireContentProviderClient("gallery.photomanager.photogallery.hidepictures.androidx-startup").close();
        assertTrue(ViewerTestSupport.await(() -> !adjust.ConnectionCheck.getDataSource(ViewerTestSupport.app).isDataPreloading()));
        GalleryDetailActivity activity = ViewerTestSupport.open(items, 0).get();
        BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 3));
        int id = items.get(0).id;

        detail.bottomControlBar.favoriteLayout.performClick();
        assertTrue(detail.bottomControlBar.favorited);
        // The favourite flag is written asynchronously, so the row is polled until it exists and
        // is marked.
        assertTrue(ViewerTestSupport.await(() -> db.getMediaDao().findImage(id) != null && db.getMediaDao().findImage(id).favorite));

        more(detail, R.id.cgallery_detail_action_add_label);
        app.detail3.AddLabelDialog label = (app.detail3.AddLabelDialog) detail.getParentFragmentManager().findFragmentByTag("AddLabelDialog");
        // A run of 100 x characters is over the label limit, and the field's own check shows the
        // limit toast before any confirm.
        label.labelInput.setText(new String(new char[100]).replace('\0', 'x'));
        assertEquals(ViewerTestSupport.app.getString(R.string.cgallery_add_label_limit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        label.labelInput.setText(" beach ");
        label.requireView().findViewById(R.id.detail_add_label_confirm).performClick();
        // Spaces around the input are trimmed: " beach " is stored and shown as "beach".
        assertEquals("beach", detail.label.getText().toString());
        assertTrue(ViewerTestSupport.await(() -> "beach".equals(db.getMediaDao().findImage(id).label)));

        // delete the shown item for good: the system asks (Android 11+), the user taps "Allow"
        MediaItem shown = detail.getCurrentItem();
        detail.bottomControlBar.mDeleteLayout.performClick();
        DeleteDialog dialog = (DeleteDialog) ShadowDialog.getLatestDialog();
        // The dialog's check box is cleared before confirming; the assertions below then expect
        // both the file and its row to be gone.
        dialog.deleteCheck.setChecked(false);
        dialog.confirm.performClick();
        Intent[] request = new Intent[1];
        // The request may not be started at once, so the next started activity is polled; the
        // one-element array keeps it for use outside the lambda.
        assertTrue(ViewerTestSupport.await(() -> (request[0] = shadowOf(detail.requireActivity()).getNextStartedActivity()) != null));
        MediaStoreProvider.applyRequest(ViewerTestSupport.app, request[0]);
        // -1 is Activity.RESULT_OK; the fake store has already applied the request by the time the
        // fragment gets it.
        detail.onActivityResult(2, -1, null);
        assertFalse(new java.io.File(shown.path).exists());
        // The table checked follows the item's kind: images are looked up with findImage, anything
        // else with findVideo.
        assertTrue(ViewerTestSupport.await(() -> shown instanceof app.album.ImageItem
                ? db.getMediaDao().findImage(shown.id) == null : db.getMediaDao().findVideo(shown.id) == null));

        // the slideshow moves on by itself
        int before = detail.currentIndex;
        more(detail, R.id.cgallery_detail_action_slideShow);
        assertTrue(detail.slideControl.finished);
        // Advancing exactly one slide interval must move the pager one step, from before to before
        // + 1.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(detail.slideControl.intervalMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(before + 1, detail.currentIndex);
    }

    @Test
    public void theFirstMoveToPrivateAsksForAPinAndThenMovesThePicture() throws Exception {
        java.io.File camera = ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        // the process starts: its start-up component sets up the vault folder and the media index
        ViewerTestSupport.app.getContentResolver().acquireContentProviderClient("gallery.photomanager.photogallery.hidepictures.androidx-startup").close();
        // privateDir must be set by start-up before the move, since the moved file is looked for
        // inside it.
        assertTrue(ViewerTestSupport.await(() -> app.media.MediaType.privateDir != null && !adjust.ConnectionCheck.getDataSource(ViewerTestSupport.app).isDataPreloading()));
        GalleryDetailActivity activity = ViewerTestSupport.open(items, 0).get();
        BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 3));

        more(detail, R.id.cgallery_detail_action_move2Private);
        pin.PinFragment[] setPin = new pin.PinFragment[1];
        assertTrue(ViewerTestSupport.await(() -> (setPin[0] = (pin.PinFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof pin.PinFragment).findFirst().orElse(null)) != null));
        assertTrue(new java.io.File(camera, "a.png").exists());
        // setPin is passed the same PIN twice and must accept it.
        assertTrue(setPin[0].setPin("2580", "2580"));
        // Once the PIN is set the move goes on: a.png appears in the private folder and leaves the
        // camera folder.
        assertTrue(ViewerTestSupport.await(() -> new java.io.File(app.media.MediaType.privateDir, "a.png").exists()));
        assertFalse(new java.io.File(camera, "a.png").exists());
        // the system asks to delete the picture's media store row; allowed, the gallery no longer lists it
        Intent[] request = new Intent[1];
        assertTrue(ViewerTestSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("create_delete_request", request[0].getStringExtra("method"));
        // applyRequest must report 1, after which the media store lists two of the three set-up
        // items.
        assertEquals(1, MediaStoreProvider.applyRequest(ViewerTestSupport.app, request[0]));
        assertEquals(2, ViewerTestSupport.items().size());
    }

    private static void more(BaseGalleryDetailFragment detail, int id) {
        // Sends the id straight to the fragment's item listener and idles so the action's posted
        // work has run.
        detail.onItemAction.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(id));
        ViewerTestSupport.idle();
    }
}
