/*
 * Drives the album picker through the app's entry points: creating an album from the home toolbar,
 * and copying a picture from the photo grid's select bar or from the viewer. start seeds three
 * Camera pictures plus one copy in Pictures/Trip, opens home and waits for the photos grid to
 * report five items. The tests find albums by name, not by fixed position. pickTrip builds the
 * picker from the intent that home or the viewer started, taps Trip and returns the result intent.
 * Each copy test then passes that intent into onActivityResult itself, and files on disk are the
 * final check.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.HomeFragment;
import app.ui.AlbumPickerFragment;
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album picker, from "Create album" and from the select bar's "Copy to album". */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    /**
     * Set by start and read by cameraPicture and the tests, so each test calls start before
     * anything else.
     */
    private HomeActivity activity;
    private HomeFragment home;

    /** Three pictures in DCIM/Camera and one in Pictures/Trip, then the home screen. */
    private File start() throws Exception {
        // addMedia returns the Camera folder it filled; its IMG_0.jpg is reused as Trip's only
        // picture.
        File camera = HomeScreenSupport.addMedia(3, false);
        File trip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        trip.mkdirs();
        java.nio.file.Files.copy(new File(camera, "IMG_0.jpg").toPath(), new File(trip, "T.jpg").toPath());
        // The copied file is registered with the media store so the gallery sees Trip as a second
        // album.
        host.media.MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), trip);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        // Five grid items is the count this setup must reach before any test acts on the grid.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 5));
        return trip;
    }

    /** The picker opened with the intent, once its album grid is filled. */
    private static AlbumPickerFragment open(Intent intent) {
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, intent).setup().get();
        AlbumPickerFragment fragment = (AlbumPickerFragment) picker.getSupportFragmentManager().findFragmentByTag(AlbumPickerFragment.class.getSimpleName());
        // Waiting for a non-empty adapter keeps the later getAlbum calls within the loaded albums.
        assertTrue(HomeScreenSupport.await(() -> fragment.adapter != null && fragment.adapter.getItemCount() > 0));
        return fragment;
    }

    /** The picker opened with the intent; the user taps the Trip album and the picker hands it back. */
    private static Intent pickTrip(Intent intent) {
        AlbumPickerFragment picker = open(intent);
        // Walks the adapter until the album named Trip; Trip must be present, which start
        // provides.
        int album = 0;
        while (!"Trip".equals(picker.adapter.getAlbum(album).name)) album++;
        RecyclerView albums = HomeScreenSupport.list(picker.requireView());
        // Copied into an effectively final local so the lambdas below can capture it.
        int row = album;
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(albums, row) != null));
        // A plain click (false) on the Trip row picks the album.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(albums, row), false));
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(picker.requireActivity());
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        // The result intent is returned so the caller can feed it into its own onActivityResult.
        return shadow.getResultIntent();
    }

    /** The grid position of a picture in DCIM/Camera. */
    private int cameraPicture(File trip) {
        // Starts at position 1 and skips items whose path lies under Trip, returning the first
        // Camera picture from there on. For example, if position 1 holds Trip's T.jpg, the result
        // is 2.
        int position = 1;
        while (((app.album.MediaItem) home.photosFragment.getAdapter().getItem(position)).path.startsWith(trip.getPath())) position++;
        return position;
    }

    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    @Test
    public void createAlbumOpensThePickerOnTheAlbumGrid() throws Exception {
        start();
        // Fires the create-album menu action directly, without opening the toolbar menu.
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_create_album, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input_edit)).setText("Holiday");
        dialog.findViewById(R.id.dialog_input_confirm).performClick();
        // Confirming the name starts the picker; the intent it started is built into a real
        // activity here.
        AlbumPickerFragment picker = open(shadowOf(activity).getNextStartedActivity());
        assertTrue(((TextView) picker.requireView().findViewById(R.id.cgallery_multi_picker_tips)).getText().toString().contains("Holiday"));

        // the user opens Camera, picks two pictures and copies them into the new album
        int camera = 0;
        while (!"Camera".equals(picker.adapter.getAlbum(camera).name)) camera++;
        RecyclerView albums = HomeScreenSupport.list(picker.requireView());
        int row = camera;
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(albums, row) != null));
        // Tapping the Camera album opens its pictures in the picker's selection list.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(albums, row), false));
        app.select.SelectListFragment pictures = picker.selectionHelper;
        // Camera holds the three pictures added by start.
        assertTrue(HomeScreenSupport.await(() -> pictures.getView() != null && pictures.adapter.getItemCount() == 3));
        for (String name : new String[] {"IMG_0.jpg", "IMG_1.jpg"}) {
            com.fenvaro.photos.gallery.simple.ui.select.PickerFixture.tap(pictures, name);
        }
        // Lets the taps' pending work run before OK reads the selection.
        HomeScreenSupport.idle();
        picker.requireView().findViewById(R.id.cgallery_multi_picker_ok).performClick();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Chooses the first entry of the dialog that OK opened; the check below expects both
        // picked files in Pictures/Holiday afterwards.
        choice.getListView().performItemClick(null, 0, 0);
        File holiday = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holiday");
        assertTrue(HomeScreenSupport.await(() -> holiday.list() != null && holiday.list().length == 2));
        // The picker must close itself once the copy is done.
        assertTrue(HomeScreenSupport.await(() -> picker.requireActivity().isFinishing()));
    }

    @Test
    public void copyToAlbumFromTheSelectBarLeavesTheOriginalAndAddsACopy() throws Exception {
        File trip = start();
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 4) != null));
        // A Camera picture is used, so the copy into Trip lands in a different folder from its
        // source.
        int position = cameraPicture(trip);
        File source = new File(((app.album.MediaItem) home.photosFragment.getAdapter().getItem(position)).path);
        // The true flag puts that picture into select mode, so the select bar's menu acts on it.
        HomeScreenSupport.click(HomeScreenSupport.row(grid, position), true);
        HomeScreenSupport.idle();
        // Fires the select bar's add-to-album item as if it had been tapped.
        home.photosFragment.albumListener.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_add2album));
        // The picker runs as a separately built activity, so its result is handed to the photos
        // fragment directly, with request code 16.
        home.photosFragment.onActivityResult(16, android.app.Activity.RESULT_OK, pickTrip(shadowOf(activity).getNextStartedActivity()));

        assertTrue(HomeScreenSupport.await(() -> new File(trip, source.getName()).exists()));
        // Copying must leave the source file in place.
        assertTrue(source.exists());
        // the copy joins the grid next to the original
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter().getItemCount() == 6));
    }

    @Test
    public void copyToAlbumFromTheViewerLeavesTheOriginalAndAddsACopy() throws Exception {
        File trip = start();
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 4) != null));
        int position = cameraPicture(trip);
        File source = new File(((app.album.MediaItem) home.photosFragment.getAdapter().getItem(position)).path);
        // A plain click opens the viewer; the intent it started is then built into a
        // GalleryDetailActivity.
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, position), false));
        org.robolectric.android.controller.ActivityController<com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity> controller = Robolectric.buildActivity(
                com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity viewer = controller.get();
        app.detail3.BaseGalleryDetailFragment detail = (app.detail3.BaseGalleryDetailFragment) viewer.getDetailFragment();
        // Waits until the viewer has loaded a picture before its menu acts on it.
        assertTrue(HomeScreenSupport.await(() -> detail.getCurrentItem() != null));
        detail.onItemAction.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.cgallery_detail_action_copy2Album));
        // The same hand-off as in the select-bar test, delivered to the viewer's fragment.
        detail.onActivityResult(16, android.app.Activity.RESULT_OK, pickTrip(shadowOf(viewer).getNextStartedActivity()));

        assertTrue(HomeScreenSupport.await(() -> new File(trip, source.getName()).exists()));
        assertTrue(source.exists());
        // The viewer's controller is local to this test, so the test moves it through pause, stop
        // and destroy itself.
        controller.pause().stop().destroy();
    }
}
