/*
 * Covers two simpler viewers and the album list that feeds one of them. A camera review screen is
 * opened on a content URI plus an album path, and it must finish a rename even after being
 * recreated mid-request. The album's children list must open its first media entry in the cut-out
 * viewer, which then picks up a newly scanned file, and the same list must select, share and
 * delete all its items. Each system request is caught as a recorded started intent, applied to the
 * fake media store where needed and answered through onActivityResult.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import app.album.MediaItem;
import gallery.photomanager.photogallery.hidepictures.R;
import com.fenvaro.photos.gallery.simple.ui.children.CutoutAlbumChildrenActivity;
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity;
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The simple viewers: a just-taken photo, and an album's media opened from its children list. */
@RunWith(RobolectricTestRunner.class)
public class ViewerCameraAndCutoutTest {
    @Test
    public void aJustTakenPhotoIsShownForReviewAndCanBeRenamed() throws Exception {
        File camera = ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        ViewerTestSupport.awaitIndex();
        Intent intent = new Intent(ViewerTestSupport.app, CameraSimpleDetailActivity.class)
                .setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items.get(0).id))
                .putExtra("key-album-path", camera.getAbsolutePath());
        org.robolectric.android.controller.ActivityController<CameraSimpleDetailActivity> controller = Robolectric.buildActivity(CameraSimpleDetailActivity.class, intent).setup();
        CameraSimpleDetailActivity activity = controller.get();
        BaseDetailFragment detail = activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
        assertEquals("a.png", detail.getCurrentItem().displayName);

        // rename from the "more" menu: the system grants the write, the file takes the new name
        ((app.gallery.detail.CameraDetailFragment) detail).progressCallback.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.cgallery_detail_action_rename));
        app.dialog.InputDialog dialog = (app.dialog.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.editText.setText("beach");
        dialog.confirm.performClick();
        // Robolectric records started activities instead of running them; the next one is the
        // write request the confirm produced, told apart by its method extra.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("create_write_request", request.getStringExtra("method"));
        // the screen turns while the system asks: the new viewer finishes the rename
        controller.recreate();
        BaseDetailFragment restored = controller.get().getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> restored.getCurrentItem() != null));
        // The OK result goes to the restored fragment; only after it must the new name exist in
        // the album folder and the old one be gone.
        restored.onActivityResult(3, android.app.Activity.RESULT_OK, null);
        assertTrue(ViewerTestSupport.await(() -> new File(camera, "beach.png").exists()));
        assertFalse(new File(camera, "a.png").exists());
    }

    @Test
    public void anAlbumsMediaOpenInTheCutoutViewer() throws Exception {
        File camera = ViewerTestSupport.setupMedia();
        org.robolectric.android.controller.ActivityController<CutoutAlbumChildrenActivity> children = openCutoutList(camera);
        CutoutAlbumChildrenActivity activity = children.get();
        assertTrue(ViewerTestSupport.await(() -> activity.childrenFragment.getAdapter().getItemCount() > 0));
        int position = 0;
        while (!(activity.childrenFragment.getAdapter().getItem(position) instanceof MediaItem)) position++;
        // The click is given a fresh View and the position; the started intent is then read back
        // rather than run.
        activity.childrenFragment.onItemClicked(new android.view.View(activity), position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutoutDetailActivity.class.getName(), next.getComponent().getClassName());
        // The viewer is built from the very intent the list started, so its extras come from the
        // list's own click handling.
        org.robolectric.android.controller.ActivityController<CutoutDetailActivity> viewer = Robolectric.buildActivity(CutoutDetailActivity.class, next).setup();
        BaseDetailFragment detail = viewer.get().getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
        // a picture added to the album while the viewer is open joins the viewer's pages
        ViewerTestSupport.png(new File(camera, "d.png"), android.graphics.Color.GREEN);
        // Scanning the album makes the media store see d.png; the open viewer's list must then
        // grow from three items to four.
        host.media.MediaStoreProvider.scan(ViewerTestSupport.app, camera);
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 4));
        // both screens close, so that nothing of them is left for the next test
        viewer.pause().stop().destroy();
        children.pause().stop().destroy();
    }

    @Test
    public void theCutoutListSelectsAllSharesAndDeletes() throws Exception {
        File camera = ViewerTestSupport.setupMedia();
        org.robolectric.android.controller.ActivityController<CutoutAlbumChildrenActivity> controller = openCutoutList(camera);
        gallery.cutout.CutoutChildrenFragment children = controller.get().childrenFragment;
        androidx.recyclerview.widget.RecyclerView list = children.requireView().findViewById(R.id.media_item_recycler_view);
        // Waits until the recycler has bound position 1, then long-presses it, which the
        // select-all tap below builds on.
        assertTrue(ViewerTestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ViewerTestSupport.idle();
        // Select all must cover every media item in the album, three here.
        children.selectTopView.findViewById(R.id.select_all).performClick();
        assertEquals(3, children.selectedItems.size());

        children.selectBottomView.findViewById(R.id.select_share).performClick();
        // The started intent is a chooser; the share itself is its EXTRA_INTENT, carrying one
        // stream URI per selected item.
        Intent share = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // delete: the app asks, then the system asks, then the files are gone
        children.selectBottomView.findViewById(R.id.select_delete).performClick();
        ((app.dialog.DeleteDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirm.performClick();
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        // applyRequest carries out the pending system request on the fake store before the OK
        // result is delivered, so the files are already gone when the fragment reacts.
        host.media.MediaStoreProvider.applyRequest(ViewerTestSupport.app, request);
        children.onActivityResult(2, android.app.Activity.RESULT_OK, null);
        assertFalse(new File(camera, "a.png").exists());
        // The list must empty once the fragment has reloaded after the result.
        assertTrue(ViewerTestSupport.await(() -> children.getAdapter().getItemCount() == 0));
        controller.pause().stop().destroy();
    }

    /** The album's media in the cut-out list, opened once the app's media index has loaded. */
    private static org.robolectric.android.controller.ActivityController<CutoutAlbumChildrenActivity> openCutoutList(File album) {
        // Waits for the app's media index first, so the list has data to show.
        ViewerTestSupport.awaitIndex();
        Intent intent = new Intent(ViewerTestSupport.app, CutoutAlbumChildrenActivity.class)
                .putExtra("key-album-path", album.getAbsolutePath()).putExtra("args-media-type", 1);
        // setup() runs create, start and resume; the controller is returned so callers can later
        // pause, stop and destroy the screen.
        return Robolectric.buildActivity(CutoutAlbumChildrenActivity.class, intent).setup();
    }
}
