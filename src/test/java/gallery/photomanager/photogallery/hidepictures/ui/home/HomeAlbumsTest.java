/*
 * Covers the home screen's Albums tab against a seeded media store. It checks titles and counts,
 * select mode and back, sorting, pinning, rename and delete through system requests, the cleaner
 * and more-albums cells, and opening an album. openAlbumsTab starts home, shows page 1 and waits
 * for the album grid's first row. names lists the albums that have the hidden flag, in adapter
 * order, and is the main check of grid order. Tests find cells by position 3 or by scanning the
 * adapter for a name or type. They add extra folders under Pictures or Downloads and scan them
 * into the media store.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.album.AlbumItem;
import app.menu.HomeFragment;
import gallery.album.spacing.AlbumFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's Albums tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeAlbumsTest {
    /**
     * Set by openAlbumsTab, which every test here calls before using them.
     */
    private HomeActivity activity;
    private HomeFragment home;
    private AlbumFragment albums;
    private RecyclerView grid;

    private void openAlbumsTab() throws Exception {
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        home.viewPager.setCurrentItem(1, false);
        albums = home.albumFragment;
        // The fragment must be resumed and have rows before its grid view is fetched.
        assertTrue(HomeScreenSupport.await(() -> albums.isResumed() && albums.mAdapter.getItemCount() > 0));
        grid = HomeScreenSupport.list(albums.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 0) != null));
    }

    /** The names of the folder album rows, in order. */
    private java.util.List<String> names() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < albums.mAdapter.getItemCount(); i++) {
            // Only albums with the hidden flag are collected. The tests' expected lists show that
            // the leading cells and the more and cleaner cells are left out.
            if (albums.mAdapter.getAlbum(i).hidden) {
                names.add(albums.mAdapter.getAlbum(i).name);
            }
        }
        return names;
    }

    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    @Test
    public void albumsTabShowsTheFolderWithItsCountAndALongPressStartsSelectModeUntilBack() throws Exception {
        HomeScreenSupport.addMedia(3, true);
        openAlbumsTab();
        // all images, videos and favourites lead the grid
        assertEquals("All images", albums.mAdapter.getAlbum(0).getTitle(activity));
        AlbumItem camera = albums.mAdapter.getAlbum(3);
        assertEquals("Camera", camera.getTitle(activity));
        // addMedia(3, true) must give Camera a total of 4.
        assertEquals(4, camera.getTotalCount());
        View row = HomeScreenSupport.row(grid, 3);
        assertTrue(HomeScreenSupport.texts(row).contains("Camera"));

        // A long press (true) starts select mode with this one album selected.
        assertTrue(HomeScreenSupport.click(row, true));
        HomeScreenSupport.idle();
        assertTrue(albums.getMIsSelectMode());
        assertEquals(View.VISIBLE, albums.requireView().findViewById(R.id.bottom_select_control_bar).getVisibility());
        assertTrue(home.getInSelectMode());
        // The home fragment must mirror the album fragment's select state and count.
        assertEquals(1, home.getSelectSize());
        // the top bar's "select all" takes the folder albums only, never all images, the bin or the vault
        albums.selectAll();
        // With Camera as the only folder album, select all leaves exactly it selected.
        assertEquals(java.util.Collections.singletonList(camera), albums.getSelectedAlbums());

        // Back must leave select mode rather than close the activity.
        activity.onBackPressed();
        HomeScreenSupport.idle();
        assertFalse(albums.getMIsSelectMode());
        assertFalse(home.getInSelectMode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachFolderAlbumCellShowsItsCountAfterTheGridIsRebound() throws Exception {
        // Four Camera pictures are added here; two of them are copied into Trip after the tab is
        // showing.
        java.io.File camera = HomeScreenSupport.addMedia(4, false);
        openAlbumsTab();
        com.fenvaro.photos.gallery.simple.ui.select.PickerFixture.layout(activity);
        // the cells are bound again when an album joins: a cell that held the cleaner now holds a folder
        java.io.File trip = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Trip");
        trip.mkdirs();
        // Copies IMG_0.jpg and IMG_1.jpg as T0.jpg and T1.jpg.
        for (int i = 0; i < 2; i++) {
            java.nio.file.Files.copy(new java.io.File(camera, "IMG_" + i + ".jpg").toPath(), new java.io.File(trip, "T" + i + ".jpg").toPath());
        }
        host.media.MediaStoreProvider.scan(org.robolectric.RuntimeEnvironment.getApplication(), trip);
        // The scan must reach the open tab, which then grows to two folder albums.
        assertTrue(HomeScreenSupport.await(() -> names().size() == 2));
        for (int i = 0; i < albums.mAdapter.getItemCount(); i++) {
            AlbumItem album = albums.mAdapter.getAlbum(i);
            if (album.hidden) {
                // Each folder cell's count view must be shown and equal the album's total, for
                // example 4 for Camera and 2 for Trip.
                android.widget.TextView count = HomeScreenSupport.row(grid, i).findViewById(R.id.album_item_count);
                assertTrue(album.name, count.isShown());
                assertEquals(album.name, String.valueOf(album.getTotalCount()), count.getText().toString());
            }
        }
    }

    @Test
    public void theSortDialogFromTheToolbarSortsTheAlbumsAndKeepsTheChoice() throws Exception {
        HomeScreenSupport.addMedia(3, true);
        java.io.File other = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Aaa");
        other.mkdirs();
        java.io.File picture = new java.io.File(other, "a.png");
        // Writes a small 4 by 4 PNG as the only picture of Aaa.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // An old modification time puts Aaa after Camera in the default order.
        picture.setLastModified(1_600_000_000_000L);
        host.media.MediaStoreProvider.scan(org.robolectric.RuntimeEnvironment.getApplication(), other);
        openAlbumsTab();
        assertTrue(HomeScreenSupport.await(() -> names().size() == 2));
        // newest first by default
        assertEquals(java.util.Arrays.asList("Camera", "Aaa"), names());
        // a sort asked for while the media index still loads is left to that load (first commit)
        app.gallery.data.MediaDataKit.awaitIdle(-1);

        // The sort action must open a SortDialog, which is then set to name mode, ascending, and
        // confirmed.
        home.toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof app.gallery.ui3.SortDialog);
        dialog.findViewById(R.id.dialog_sort_mode_name).performClick();
        dialog.findViewById(R.id.dialog_sort_order_ascending).performClick();
        dialog.findViewById(R.id.dialog_sort_ok).performClick();
        // OK closes the dialog at once; the reordering follows asynchronously and is awaited.
        assertFalse(dialog.isShowing());
        // Ascending by name puts Aaa before Camera.
        assertTrue(HomeScreenSupport.await(() -> names().equals(java.util.Arrays.asList("Aaa", "Camera"))));
        android.content.SharedPreferences prefs = app.security.SecurePrefs.Companion.getInstance(activity).defaultPrefs;
        assertEquals(1, prefs.getInt("key-album-sort-mode", 0));
        // Both choices are kept, with mode and order each stored as 1.
        assertEquals(1, prefs.getInt("key-album-sort-order", 0));
    }

    @Test
    public void theCleanerCellOpensTheCleanerAndMoreAlbumsHoldsTheFoldersOutsideDcimAndPictures() throws Exception {
        HomeScreenSupport.addMedia(1, false);
        // A picture in Downloads makes a folder outside DCIM and Pictures.
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(downloads, "d.png"))) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        host.media.MediaStoreProvider.scan(org.robolectric.RuntimeEnvironment.getApplication(), downloads);
        openAlbumsTab();
        // Download must not appear among the hidden-flag albums of the main grid.
        assertEquals(java.util.Arrays.asList("Camera"), names());
        // Both stay -1 until found; the loop keeps the last album of type 5 as more and of type 18
        // as clean.
        int more = -1;
        int clean = -1;
        for (int i = 0; i < albums.mAdapter.getItemCount(); i++) {
            if (albums.mAdapter.getAlbum(i).type == 5) more = i;
            if (albums.mAdapter.getAlbum(i).type == 18) clean = i;
        }
        // the cleaner's cell opens the cleaner
        grid.scrollToPosition(clean);
        HomeScreenSupport.idle();
        // A plain click (false) on the cleaner cell must start PhotosCleanActivity.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, clean), false));
        assertEquals(com.fenvaro.photos.gallery.ui.activity.PhotosCleanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The more cell must carry the more-albums string as its title.
        assertEquals(activity.getString(R.string.cgallery_album_more_album), albums.mAdapter.getAlbum(more).getTitle(activity));
        grid.scrollToPosition(more);
        HomeScreenSupport.idle();
        // Its tap adds AlbumMoreFragment to the activity, which is then found by its simple class
        // name.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, more), false));
        HomeScreenSupport.idle();
        album.picker.AlbumMoreFragment others = (album.picker.AlbumMoreFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(album.picker.AlbumMoreFragment.class.getSimpleName());
        assertNotNull(others);
        // Download must be that fragment's only album.
        assertTrue(HomeScreenSupport.await(() -> others.mAdapter != null && others.mAdapter.getItemCount() == 1
                && "Download".equals(others.mAdapter.getAlbum(0).name)));
    }

    @Test
    public void tappingAnAlbumOpensItsContents() throws Exception {
        HomeScreenSupport.addMedia(3, true);
        openAlbumsTab();
        // Row 0 is All images, which shows every item.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 0), false));
        HomeScreenSupport.idle();
        androidx.fragment.app.Fragment child = activity.getSupportFragmentManager().findFragmentByTag(app.gallery.album2.AlbumChildFragment.class.getSimpleName());
        assertNotNull(child);
        app.gallery.album2.AlbumChildFragment contents = (app.gallery.album2.AlbumChildFragment) child;
        // The adapter may hold entries other than media, so at least 4 items are awaited and only
        // MediaItem entries are counted.
        assertTrue(HomeScreenSupport.await(() -> contents.getAdapter() != null && contents.getAdapter().getItemCount() >= 4));
        int media = 0;
        for (int i = 0; i < contents.getAdapter().getItemCount(); i++) {
            if (contents.getAdapter().getItem(i) instanceof app.album.MediaItem) {
                media++;
            }
        }
        // addMedia(3, true) yields four media items, and All images must show all of them.
        assertEquals(4, media);
    }

    @Test
    public void theSelectBarRenamesAnAlbumOnceTheSystemGrantsTheWrite() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(3, false);
        openAlbumsTab();
        assertEquals("Camera", albums.mAdapter.getAlbum(3).getTitle(activity));
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 3), true));
        HomeScreenSupport.idle();
        albums.requireView().findViewById(R.id.select_rename_layout).performClick();
        app.dialog.InputDialog dialog = (app.dialog.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.editText.setText("Holiday");
        dialog.confirm.performClick();
        android.content.Intent[] request = new android.content.Intent[1];
        assertTrue(HomeScreenSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        // The rename asks for write access through a system request before any file moves.
        assertEquals("create_write_request", request[0].getStringExtra("method"));
        // Calling the handler with code 6 and RESULT_OK grants that request and lets the rename
        // run.
        albums.onActivityResult(6, android.app.Activity.RESULT_OK, null);
        java.io.File holiday = new java.io.File(camera.getParentFile(), "Holiday");
        // All three files must end up in the sibling folder Holiday, and the Camera folder must be
        // gone.
        assertTrue(HomeScreenSupport.await(() -> holiday.list() != null && holiday.list().length == 3 && !camera.exists()));
        // The grid must then list Holiday as the only folder album.
        assertTrue(HomeScreenSupport.await(() -> names().equals(java.util.Collections.singletonList("Holiday"))));
    }

    @Test
    public void theSelectBarDeletesAnAlbumThroughTheSystemRequest() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(3, false);
        openAlbumsTab();
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 3), true));
        HomeScreenSupport.idle();
        albums.requireView().findViewById(R.id.select_delete_layout).performClick();
        app.dialog.DeleteDialog dialog = (app.dialog.DeleteDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // for good, not into the recycle bin
        dialog.deleteCheck.setChecked(false);
        dialog.confirm.performClick();
        // A one-element array lets the lambda hand the started intent out of await.
        android.content.Intent[] request = new android.content.Intent[1];
        assertTrue(HomeScreenSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("create_delete_request", request[0].getStringExtra("method"));
        // The request must cover the three Camera pictures.
        assertEquals(3, host.media.MediaStoreProvider.applyRequest(activity, request[0]));
        // Reports the delete as granted, with code 2, after which the tab must drop the album.
        albums.onActivityResult(2, android.app.Activity.RESULT_OK, null);
        assertEquals(0, camera.list().length);
        assertTrue(HomeScreenSupport.await(() -> names().isEmpty()));
    }

    @Test
    public void theSelectBarPinsAnAlbumToTheTopAndUnpinsIt() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(2, false);
        java.io.File trip = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Trip");
        trip.mkdirs();
        java.io.File old = new java.io.File(trip, "T.jpg");
        java.nio.file.Files.copy(new java.io.File(camera, "IMG_0.jpg").toPath(), old.toPath());
        // Trip's only picture is older, so the default order puts Camera first.
        old.setLastModified(1_600_000_000_000L);
        host.media.MediaStoreProvider.scan(org.robolectric.RuntimeEnvironment.getApplication(), trip);
        openAlbumsTab();
        assertTrue(HomeScreenSupport.await(() -> names().equals(java.util.Arrays.asList("Camera", "Trip"))));
        // Two rounds: the first pins Trip above Camera, and the second unpins it so the default
        // order returns.
        for (java.util.List<String> expected : java.util.Arrays.asList(java.util.Arrays.asList("Trip", "Camera"), java.util.Arrays.asList("Camera", "Trip"))) {
            // Trip's position is looked up in each round because pinning moves it.
            int position = 0;
            while (!"Trip".equals(albums.mAdapter.getAlbum(position).name)) position++;
            // Long-presses Trip to select it, then taps pin in the select bar.
            assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, position), true));
            HomeScreenSupport.idle();
            albums.requireView().findViewById(R.id.select_mark_top_layout).performClick();
            assertTrue(HomeScreenSupport.await(() -> names().equals(expected)));
        }
    }
}
