/*
 * Opens a trashed picture from the recycle bin's grid in the viewer and works its bottom bar.
 * openBinnedPicture trashes one image, hosts RecycleBinFragment in HomeActivity and clicks the
 * first media row. It then takes the intent the bin started and builds GalleryDetailActivity from
 * it by hand. Each test performs one action, applies the captured system request through
 * MediaStoreProvider and checks that nothing is left trashed.
 */
package app.gallery.album2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import app.album.MediaItem;
import app.privacy.VaultFixture;
import app.support.TrashedMediaHelper;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.media.MediaStoreProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recycle bin's viewer: a binned picture is recovered from its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinViewerTest {
    /**
     * Kept in a field so the tests can read the requests it starts after the helper returns.
     */
    private com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity viewer;
    private ContentResolver resolver;

    /** A picture put in the bin, opened from the bin's grid in the viewer. */
    private app.detail3.BaseGalleryDetailFragment openBinnedPicture() throws Exception {
        VaultFixture.start();
        File camera = VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera");
        VaultFixture.image(camera, "old.png", 40, 30);
        resolver = VaultFixture.app().getContentResolver();
        RecycleBinFlowTest.trash(resolver, RecycleBinFlowTest.uriOf(resolver, "old.png"), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecycleBinFragment bin = new RecycleBinFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.child_fragment_container, bin).commitNow();
        // The adapter fills asynchronously, so a positive count means there are rows to click.
        VaultFixture.await(() -> bin.getAdapter().getItemCount() > 0);
        // Rows that are not MediaItem are skipped to reach the first picture.
        int position = 0;
        while (!(bin.getAdapter().getItem(position) instanceof MediaItem)) position++;
        bin.onItemClicked(new android.view.View(home), position);
        // Robolectric records the started activity rather than launching it, so the viewer is
        // built from this intent below.
        Intent next = shadowOf(home).getNextStartedActivity();
        viewer = Robolectric.buildActivity(
                com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity.class, next).setup().get();
        app.detail3.BaseGalleryDetailFragment detail = (app.detail3.BaseGalleryDetailFragment) viewer.getDetailFragment();
        // Waiting for the current item means the viewer has resolved the binned picture before its
        // bar is used.
        VaultFixture.await(() -> detail.getCurrentItem() != null);
        return detail;
    }

    @Test
    public void aBinnedPictureOpenedInTheViewerIsRecovered() throws Exception {
        app.detail3.BaseGalleryDetailFragment detail = openBinnedPicture();
        // In the bin's viewer the bar offers recover.
        assertEquals(android.view.View.VISIBLE, detail.bottomControlBar.recoverLayout.getVisibility());
        detail.bottomControlBar.recoverLayout.performClick();
        Intent[] request = new Intent[1];
        VaultFixture.await(() -> (request[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        MediaStoreProvider.applyRequest(VaultFixture.app(), request[0]);
        // Uses the same request code 7 and RESULT_OK (-1) as the bin's own recover flow in
        // RecycleBinFlowTest.
        detail.onActivityResult(7, -1, null);
        assertTrue(TrashedMediaHelper.getTrashedImages(resolver).isEmpty());
    }

    @Test
    public void deleteInTheBinsViewerDeletesThePictureForGood() throws Exception {
        app.detail3.BaseGalleryDetailFragment detail = openBinnedPicture();
        detail.bottomControlBar.mDeleteLayout.performClick();
        app.dialog.DeleteDialog dialog = (app.dialog.DeleteDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's deleteCheck option is hidden for an item already in the bin.
        assertEquals(android.view.View.GONE, dialog.deleteCheck.getVisibility());
        dialog.confirm.performClick();
        Intent[] request = new Intent[1];
        VaultFixture.await(() -> (request[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        // The request names its kind in the method extra. Here it is a delete request, not another
        // trash request.
        assertEquals("create_delete_request", request[0].getStringExtra("method"));
        assertEquals(1, MediaStoreProvider.applyRequest(VaultFixture.app(), request[0]));
        assertTrue(TrashedMediaHelper.getTrashedImages(resolver).isEmpty());
    }
}
