/*
 * Exercises the Albums tab in two setups. The first renames the Camera album to Holiday and then
 * deletes it from the select bar. The second counts trashed items in the recycle bin's cell.
 * openAlbumsTab starts home, switches the pager to page 1 without animation, and waits until the
 * album fragment is resumed with rows and its first grid row is laid out. The system requests are
 * answered by the test itself: onActivityResult grants the write, and
 * MediaStoreProvider.applyRequest carries out the delete.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import gallery.album.spacing.AlbumFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Albums tab: an album deleted from the select bar right after its rename, the recycle bin's cell. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTabTest {
    private HomeActivity activity;
    private AlbumFragment albums;
    private RecyclerView grid;

    private void openAlbumsTab() {
        activity = HomeScreenSupport.start();
        // Page 1 of the home pager holds the album fragment; false skips the scroll animation.
        activity.homeFragment.viewPager.setCurrentItem(1, false);
        albums = activity.homeFragment.albumFragment;
        assertTrue(HomeScreenSupport.await(() -> albums.isResumed() && albums.mAdapter.getItemCount() > 0));
        grid = HomeScreenSupport.list(albums.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 0) != null));
    }

    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    @Test
    public void anAlbumJustRenamedIsDeletedFromTheSelectBar() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(3, false);
        openAlbumsTab();
        // Row 3 is expected to be Camera; a long press (true) selects it and shows the select bar.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 3), true));
        HomeScreenSupport.idle();
        albums.requireView().findViewById(R.id.select_rename_layout).performClick();
        app.dialog.InputDialog rename = (app.dialog.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        rename.editText.setText("Holiday");
        rename.confirm.performClick();
        // The rename first asks the system for write access; here the started intent only needs to
        // exist.
        assertTrue(HomeScreenSupport.await(() -> shadowOf(activity).getNextStartedActivity() != null));
        // Grants that request by calling the result handler with code 6 and RESULT_OK.
        albums.onActivityResult(6, android.app.Activity.RESULT_OK, null);
        java.io.File holiday = new java.io.File(camera.getParentFile(), "Holiday");
        // The rename is complete once the progress dialog has closed and row 3 carries the new
        // name.
        assertTrue(HomeScreenSupport.await(() -> !albums.mProgressDialog.isShowing() && "Holiday".equals(albums.mAdapter.getAlbum(3).name)));

        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 3), true));
        HomeScreenSupport.idle();
        albums.requireView().findViewById(R.id.select_delete_layout).performClick();
        app.dialog.DeleteDialog dialog = (app.dialog.DeleteDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Unchecked, the delete is permanent rather than into the bin, and it goes through a
        // system delete request.
        dialog.deleteCheck.setChecked(false);
        dialog.confirm.performClick();
        // A one-element array lets the lambda store the started intent for the checks after await.
        Intent[] request = new Intent[1];
        assertTrue(HomeScreenSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("create_delete_request", request[0].getStringExtra("method"));
        // Applying the request must remove all three pictures, leaving the renamed folder empty.
        assertEquals(3, host.media.MediaStoreProvider.applyRequest(activity, request[0]));
        assertEquals(0, holiday.list().length);
    }

    @Test
    public void theRecycleBinCellCountsTheTrashedItems() throws Exception {
        HomeScreenSupport.addMedia(3, true);
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues trashed = new ContentValues();
        trashed.put(MediaStore.MediaColumns.IS_TRASHED, 1);
        // Each update must hit exactly one row: one picture and the video VID_0.mp4 from addMedia
        // are marked trashed.
        assertEquals(1, resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, trashed, "_display_name=?", new String[]{"IMG_1.jpg"}));
        assertEquals(1, resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, trashed, "_display_name=?", new String[]{"VID_0.mp4"}));
        openAlbumsTab();
        // Finds the first album of type 4, the cell this test reads as the bin.
        int bin = 0;
        while (albums.mAdapter.getAlbum(bin).type != 4) bin++;
        // Two items were trashed, so the cell must count 2.
        assertEquals(2, albums.mAdapter.getAlbum(bin).getTotalCount());
        // The cell may sit below the visible rows, so it is scrolled into view and laid out before
        // its texts are read.
        grid.scrollToPosition(bin);
        HomeScreenSupport.idle();
        assertTrue(HomeScreenSupport.texts(HomeScreenSupport.row(grid, bin)).contains("2"));
    }
}
