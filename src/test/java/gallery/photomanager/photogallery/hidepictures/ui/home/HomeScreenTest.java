/*
 * Robolectric tests of how the home screen behaves. They cover the Photos timeline and its date
 * titles, pinch-to-zoom columns, select mode with its top and bottom bars, toolbar actions, tab
 * switching, camera capture, creating and moving to albums, hiding to the vault and deleting. Each
 * test seeds the media store, starts HomeActivity, and waits until the Photos adapter holds the
 * expected number of title and media items; startWithMedia covers the usual case. Intents that
 * leave the app are read back from the shadow activity. Some results are fed back by calling
 * onActivityResult or MediaStoreProvider.applyRequest directly.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.album.TimeLineGroupItem;
import app.menu.HomeFragment;
import app.security.SecurePrefs;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The home screen's Photos tab, its select mode and the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set by startWithMedia or by a test's own setup, and read by the checks that follow.
     */
    private HomeActivity activity;
    private HomeFragment home;
    private RecyclerView grid;

    /**
     * Three pictures and one video, all from today, give five adapter items: a title at position 0
     * and the media at positions 1 to 4.
     */
    private void startWithMedia() throws Exception {
        HomeScreenSupport.addMedia(3, true);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 5));
        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 4) != null));
    }

    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    @Test
    public void photosTabShowsTodaysMediaUnderTheTodayTitleAndATapOpensTheViewer() throws Exception {
        startWithMedia();
        // one title row for today, then the three pictures and the video
        TimeLineGroupItem title = (TimeLineGroupItem) home.photosFragment.getAdapter().getItem(0);
        // The title at position 0 counts the four media items under it, not itself, and it is
        // marked as today.
        assertEquals(4, title.count);
        assertTrue(title.isToday);
        TextView titleView = ((app.gallery.ui4.TimeLineTitleViewHolder) grid.findViewHolderForAdapterPosition(0)).titleView;
        assertEquals(activity.getString(R.string.fenvaro_browser_event_today), titleView.getText().toString());

        // Position 2 is a picture. click falls through to the first descendant that has a click
        // listener.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 2), false));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(GalleryDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped adapter item itself as its args-items extra, compared with
        // equals.
        assertEquals(home.photosFragment.getAdapter().getItem(2), viewer.getParcelableExtra("args-items"));
    }

    @Test
    public void pinchingTheGridChangesAndKeepsTheColumnCount() throws Exception {
        startWithMedia();
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // A freshly started test shows the grid with four columns.
        assertEquals(4, layout.getSpanCount());
        // Fingers moving from 600 to 100 pixels apart pinch inward, which takes the grid from four
        // columns to five.
        HomeScreenSupport.pinch(grid, 600, 100);
        HomeScreenSupport.idle();
        assertEquals(5, layout.getSpanCount());
        // The new count must be stored under key_photos_span_count. The 0 default fails the check
        // if nothing was written.
        assertEquals(5, SecurePrefs.Companion.getInstance(activity).defaultPrefs.getInt("key_photos_span_count", 0));
    }

    @Test
    public void longPressStartsSelectModeAndBackLeavesIt() throws Exception {
        startWithMedia();
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true));
        HomeScreenSupport.idle();
        assertTrue(home.photosFragment.inSelectMode);
        assertTrue(home.getInSelectMode());
        assertEquals(View.VISIBLE, home.selectTopView.getVisibility());
        // While select mode is on, the top select bar shows and the bottom navigation is hidden.
        assertEquals(View.GONE, home.getBottomNavigation().getVisibility());
        // Only the long-pressed item is selected.
        assertEquals(1, home.getSelectSize());

        // Back first leaves select mode instead of closing the screen, which isFinishing staying
        // false confirms.
        activity.onBackPressed();
        HomeScreenSupport.idle();
        assertFalse(home.photosFragment.inSelectMode);
        assertFalse(home.getInSelectMode());
        assertEquals(View.VISIBLE, home.getBottomNavigation().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolbarOpensBuySettingsAndVaultAndChangeStyleSwitchesTheAlbumLayout() throws Exception {
        startWithMedia();
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_setting, 0);
        HomeScreenSupport.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment"));
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_private, 0);
        HomeScreenSupport.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PrivateAlbumFragment"));
        home.toolbar.getMenu().performIdentifierAction(R.id.key_action_buy, 0);
        // The buy action starts PurchaseActivity at once, so its intent is read without idling the
        // looper.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Switches to the albums page without animation. That page loads on its own, so the test
        // waits until it is resumed and lists more than one item.
        home.viewPager.setCurrentItem(1, false);
        assertTrue(HomeScreenSupport.await(() -> home.albumFragment.isResumed() && home.albumFragment.mAdapter.getItemCount() > 1));
        RecyclerView albums = home.albumFragment.mRecyclerView;
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(albums, 0) != null));
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_change_style, 0);
        // The fragment and the key_album_ui_style preference must both hold style 2 right after
        // the action.
        assertEquals(2, home.albumFragment.albumStyle);
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_album_ui_style", 0));
        // the shown rows take the list spacing
        int listBottom = activity.getResources().getDimensionPixelSize(R.dimen.album_list_grid_bottom);
        // The new spacing applies on the next layout, so the test waits for it instead of checking
        // at once.
        assertTrue(HomeScreenSupport.await(() -> albums.getLayoutManager().getBottomDecorationHeight(HomeScreenSupport.row(albums, 0)) == listBottom));
    }

    @Test
    public void cameraCaptureGoesIntoDcimCameraAndACancelRemovesTheEmptyEntry() throws Exception {
        startWithMedia();
        // The camera action needs the CAMERA permission granted before it is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_camera, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // The output extra is the URI the capture is told to write to. The test queries it again
        // after the cancel.
        Uri output = capture.getParcelableExtra("output");
        assertTrue(home.capturedFilePath.contains("DCIM/Camera/"));
        // Delivers a cancelled result with request code 23 directly to the fragment, as when the
        // camera returns without a photo.
        home.onActivityResult(23, Activity.RESULT_CANCELED, null);
        try (Cursor cursor = activity.getContentResolver().query(output, null, null, null, null)) {
            // A null cursor and an empty one both mean no entry remains at that URI.
            assertTrue(cursor == null || cursor.getCount() == 0);
        }
    }

    @Test
    public void selectAllThenShareAndFavouriteFromTheBottomBarAndCancelFromTheTopBar() throws Exception {
        startWithMedia();
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        home.selectTopView.findViewById(R.id.select_all).performClick();
        HomeScreenSupport.idle();
        // Select-all counts the four media items and not the title row.
        assertEquals(4, home.getSelectSize());
        assertTrue(((TextView) home.selectTopView.findViewById(R.id.select_title)).getText().toString().contains("4"));

        View bar = home.photosFragment.getSelectBottomControlBar();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.select_share_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // All four selected items go as streams in one ACTION_SEND_MULTIPLE, wrapped in a chooser.
        assertEquals(4, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        bar.findViewById(R.id.select_favorite_layout).performClick();
        // Favouriting finishes in the background, so the test waits until the item at position 1
        // reports favorite.
        assertTrue(HomeScreenSupport.await(() -> ((app.album.MediaItem) home.photosFragment.getAdapter().getItem(1)).favorite));

        home.selectTopView.findViewById(R.id.select_cancel).performClick();
        HomeScreenSupport.idle();
        assertFalse(home.photosFragment.inSelectMode);
        // Cancel leaves select mode and brings the toolbar back.
        assertEquals(View.VISIBLE, home.toolbar.getVisibility());
    }

    @Test
    public void bottomNavigationSwitchesTabsAndReselectingPhotosScrollsToTheTop() throws Exception {
        // Thirty pictures give 31 items with one title, enough for the grid to scroll away from
        // the top.
        HomeScreenSupport.addMedia(30, false);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 31));
        java.util.List<? extends View> tabs = home.getBottomNavigation().getItems();
        tabs.get(1).performClick();
        // settle moves the looper clock on by a second, so the page change finishes before the
        // current item is read.
        HomeScreenSupport.settle();
        assertEquals(1, home.viewPager.getCurrentItem());
        tabs.get(2).performClick();
        HomeScreenSupport.settle();
        assertEquals(2, home.viewPager.getCurrentItem());
        tabs.get(0).performClick();
        HomeScreenSupport.settle();
        assertEquals(0, home.viewPager.getCurrentItem());

        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        grid.scrollToPosition(30);
        HomeScreenSupport.settle();
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Scrolling to the last position must move the first visible item off position 0.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // Tapping the already selected Photos tab again scrolls the grid back to position 0.
        tabs.get(0).performClick();
        HomeScreenSupport.settle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void createAlbumAsksForANameAndOpensThePickerForIt() throws Exception {
        startWithMedia();
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_create_album, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // a path is no album name: nothing opens
        ((TextView) dialog.findViewById(R.id.dialog_input_edit)).setText("a/b");
        dialog.findViewById(R.id.dialog_input_confirm).performClick();
        // No activity starts for the rejected name.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_create_album, 0);
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input_edit)).setText(" Trip ");
        // The name " Trip " is trimmed and reaches the picker as "Trip".
        dialog.findViewById(R.id.dialog_input_confirm).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Trip", picker.getStringExtra("key-album-name"));
    }

    @Test
    public void olderMediaGetYesterdayOrTheirDateAsGroupTitle() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(2, false);
        // Sets IMG_0 to one day earlier and IMG_1 to a fixed past time, then scans again so the
        // store picks up the new times.
        new java.io.File(camera, "IMG_0.jpg").setLastModified(System.currentTimeMillis() - 86_400_000L);
        new java.io.File(camera, "IMG_1.jpg").setLastModified(1_600_000_000_000L);
        host.media.MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), camera);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        // Two groups of one item each give four items: yesterday's title at 0 with its item at 1,
        // and the older title at 2 with its item at 3.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 4));
        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 3) != null));
        assertEquals(activity.getString(R.string.fenvaro_browser_time_yesterday), ((app.gallery.ui4.TimeLineTitleViewHolder) grid.findViewHolderForAdapterPosition(0)).titleView.getText().toString());
        TimeLineGroupItem older = (TimeLineGroupItem) home.photosFragment.getAdapter().getItem(2);
        assertFalse(older.isToday || older.isYesterday);
        // A group that is neither today nor yesterday shows its dayTitle text.
        assertEquals(older.dayTitle, ((app.gallery.ui4.TimeLineTitleViewHolder) grid.findViewHolderForAdapterPosition(2)).titleView.getText().toString());
    }

    @Test
    public void theFirstAddToPrivateAsksForAPinAndTheHiddenVideoStaysInTheVaultThroughARefresh() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(2, true);
        String clip = new java.io.File(camera, "VID_0.mp4").getPath();
        // Registers a duration and a rotation for the video's path, since the file itself holds no
        // real video data.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // the process starts: its start-up component sets up the vault folder
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("gallery.photomanager.photogallery.hidepictures.androidx-startup").close();
        // The vault folder path is set off the test thread, so the test waits for it before
        // starting the activity.
        assertTrue(HomeScreenSupport.await(() -> app.media.MediaType.privateDir != null));
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        // Two pictures and the video give one title and three media items.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 4));
        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 3) != null));
        // The long press on row 1 enters select mode with that item selected. The plain clicks on
        // rows 2 and 3 then add them, so all three media items are selected.
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 2), false);
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 3), false);
        HomeScreenSupport.idle();
        // Fires the menu action straight through the fragment's listener, with a fake item that
        // carries the add-to-private id.
        home.photosFragment.albumListener.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_add2private));
        ((app.privacy.MoveToPrivateDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirm.performClick();
        // Confirming the move opens the set-PIN screen, which the test finds by the coroutine's
        // tag.
        HomeScreenSupport.idle();
        pin.PinFragment setPin = (pin.PinFragment) activity.getSupportFragmentManager().findFragmentByTag(app.pin.SetPinCoroutine.TAG);
        // Nothing moves before a PIN is set, so the vault folder is still empty.
        assertEquals(0, new java.io.File(app.media.MediaType.privateDir).list().length);
        // Entering the same PIN twice sets it, and only then are the three selected files moved
        // into the vault.
        assertTrue(setPin.setPin("2580", "2580"));
        assertTrue(HomeScreenSupport.await(() -> new java.io.File(app.media.MediaType.privateDir).list().length == 3));
        // Once every item is hidden, the Photos grid has no items left, not even a title.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter().getItemCount() == 0));
        // the system asks to delete the media store rows, so that they stay out after a restart
        Intent[] request = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array for the later
        // applyRequest call.
        assertTrue(HomeScreenSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("create_delete_request", request[0].getStringExtra("method"));
        // a new photo comes in before the system answers, and the gallery refreshes
        app.gallery.data.MediaDataSource source = adjust.ConnectionCheck.getDataSource(activity);
        // The new photo is a copy of a hidden picture, taken from the vault folder and placed in
        // the camera folder.
        java.nio.file.Files.copy(new java.io.File(app.media.MediaType.privateDir, "IMG_0.jpg").toPath(), new java.io.File(camera, "NEW.jpg").toPath());
        host.media.MediaStoreProvider.scanFile(activity, new java.io.File(camera, "NEW.jpg").getPath(), null);
        // The count of 3 takes in the new photo along with hidden pictures whose store rows remain
        // until the delete request is applied.
        assertTrue(HomeScreenSupport.await(() -> source.repository.getSortedImages().size() == 3 && source.repository.isMediaScanComplete()));
        HomeScreenSupport.settle();
        // Applying the request removes rows for the three hidden items and returns 3.
        assertEquals(3, host.media.MediaStoreProvider.applyRequest(RuntimeEnvironment.getApplication(), request[0]));
        HomeScreenSupport.settle();
        // After the refresh, the vault still lists the hidden video and holds exactly three items.
        assertTrue(HomeScreenSupport.await(() -> pathsOf(source).contains(new java.io.File(app.media.MediaType.privateDir, "VID_0.mp4").getPath())));
        assertEquals(3, pathsOf(source).size());
    }

    /** The vault's items, as its screen loads them. */
    private static java.util.List<String> pathsOf(app.gallery.data.MediaDataSource source) {
        // Runs the suspend loader to completion on the IO dispatcher while blocking the test
        // thread. Each returned item is read as a MediaItem for its vault path.
        java.util.List<String> paths = new java.util.ArrayList<>();
        try {
            for (Object item : (java.util.List<?>) kotlinx.coroutines.BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> app.gallery.data.PrivateMediaLoaderKt.loadPrivateMedia(source, 0, c))) {
                paths.add(((app.album.MediaItem) item).privatePath);
            }
        } catch (InterruptedException e) {
            // runBlocking can throw InterruptedException, and this turns it into a test failure.
            throw new AssertionError(e);
        }
        return paths;
    }

    @Test
    public void moveToAlbumFromTheSelectionPutsTheFileInThePickedAlbum() throws Exception {
        java.io.File camera = HomeScreenSupport.addMedia(3, false);
        // Together with the copy below, this makes a second album named Trip beside the camera
        // folder.
        java.io.File trip = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Trip");
        trip.mkdirs();
        java.nio.file.Files.copy(new java.io.File(camera, "IMG_0.jpg").toPath(), new java.io.File(trip, "T.jpg").toPath());
        host.media.MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), trip);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 5));
        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 4) != null));
        // All five files are from today, so position 0 is the only title. The loop walks the media
        // from position 1 until it finds one in the camera folder rather than the copy in Trip.
        int position = 1;
        while (!((app.album.MediaItem) home.photosFragment.getAdapter().getItem(position)).path.startsWith(camera.getPath())) position++;
        java.io.File source = new java.io.File(((app.album.MediaItem) home.photosFragment.getAdapter().getItem(position)).path);
        HomeScreenSupport.click(HomeScreenSupport.row(grid, position), true);
        HomeScreenSupport.idle();
        home.photosFragment.albumListener.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_move2Album));
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        // The picker is started in album-choosing mode.
        assertTrue(pickerIntent.getBooleanExtra("key-select-album", false));
        // the picker hands back the chosen album; the system then grants the write
        app.album.AlbumItem album = null;
        // Queries the albums on a worker thread and blocks for the result. The one named Trip
        // becomes the album handed back.
        for (app.album.AlbumItem a : java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> adjust.ConnectionCheck.getDataSource(activity).queryRange(1, 1, null)).get()) {
            if ("Trip".equals(a.name)) album = a;
        }
        // Request code 9 carries the chosen album back. The progress dialog is already showing
        // while the move waits for write access.
        home.photosFragment.onActivityResult(9, android.app.Activity.RESULT_OK, new Intent().putExtra("key-result-pick-album", album));
        assertTrue(home.photosFragment.progressDialog.isShowing());
        // Request code 8 with RESULT_OK grants the write, after which the move goes ahead.
        home.photosFragment.onActivityResult(8, android.app.Activity.RESULT_OK, null);
        // The move is done when a file of the same name exists in Trip and the original is gone
        // from the camera folder.
        assertTrue(HomeScreenSupport.await(() -> new java.io.File(trip, source.getName()).exists() && !source.exists()));
        assertTrue(HomeScreenSupport.await(() -> !home.photosFragment.progressDialog.isShowing()));
    }

    @Test
    public void deleteAsksFirstAndThenAsksTheSystemToTrashTheSelection() throws Exception {
        startWithMedia();
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        home.photosFragment.getSelectBottomControlBar().findViewById(R.id.select_delete_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Delete first opens a DeleteDialog, and nothing is sent to the system until it is
        // confirmed.
        assertTrue(dialog instanceof app.dialog.DeleteDialog);
        dialog.findViewById(R.id.confirm).performClick();
        HomeScreenSupport.idle();
        // the system's request to move the selection to the trash, which puts it in the bin
        Intent[] request = new Intent[1];
        assertTrue(HomeScreenSupport.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null));
        // Instead of deleting at once, the app asks the system to move the selection to the trash.
        assertEquals("create_trash_request", request[0].getStringExtra("method"));
        // Applying the request trashes the single long-pressed item and returns 1. Trashed
        // pictures and videos are then counted together, and they must add up to exactly one.
        assertEquals(1, host.media.MediaStoreProvider.applyRequest(RuntimeEnvironment.getApplication(), request[0]));
        // read as the bin reads it; a refresh running meanwhile shares the row reader's column positions (first commit)
        assertTrue(HomeScreenSupport.await(() -> app.support.TrashedMediaHelper.getTrashedImages(activity.getContentResolver()).size()
                + app.support.TrashedMediaHelper.getTrashedVideos(activity.getContentResolver()).size() == 1));
    }
}
