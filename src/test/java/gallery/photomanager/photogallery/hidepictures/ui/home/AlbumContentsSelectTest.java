/*
 * Checks that a long press in an album's contents, and in the recycle bin, turns on select mode
 * with its top view and bottom bar visible. longPressIn switches the home pager to page 1 and
 * waits for the album grid. It scrolls to the first cell of the requested type and taps it to open
 * the contents fragment, which it finds by the given class's simple name. It then waits for at
 * least two items and presses row 1. HomeScreenSupport seeds the media and starts the home
 * activity, and it is finished after each test.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.gallery.album2.AlbumChildFragment;
import gallery.album.spacing.AlbumFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A long press in an album's contents and in the recycle bin starts select mode with its bars. */
@RunWith(RobolectricTestRunner.class)
public class AlbumContentsSelectTest {
    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        HomeScreenSupport.finish();
    }

    /** Opens the Albums tab's cell of the given album type and long-presses its first picture. */
    static AlbumChildFragment longPressIn(HomeActivity activity, int type, Class<? extends AlbumChildFragment> screen) {
        // The home pager is switched to page 1 at once; false skips the scroll animation.
        activity.homeFragment.viewPager.setCurrentItem(1, false);
        AlbumFragment albums = activity.homeFragment.albumFragment;
        assertTrue(HomeScreenSupport.await(() -> albums.isResumed() && albums.mAdapter.getItemCount() > 0));
        RecyclerView grid = HomeScreenSupport.list(albums.requireView());
        int cell = 0;
        while (albums.mAdapter.getAlbum(cell).type != type) cell++;
        // Scrolling first and then waiting for the row makes sure the cell has a view before it is
        // clicked.
        grid.scrollToPosition(cell);
        // cell changes in the loop, so its value is copied into an effectively final variable that
        // the lambda can capture.
        int position = cell;
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, position) != null));
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, cell), false));
        HomeScreenSupport.idle();
        // The contents fragment is looked up by the tag equal to the given class's simple name, so
        // RecycleBinFragment is found under its own name.
        AlbumChildFragment contents = (AlbumChildFragment) activity.getSupportFragmentManager().findFragmentByTag(screen.getSimpleName());
        // Row 1 is pressed below, so at least two items must be loaded first.
        assertTrue(HomeScreenSupport.await(() -> contents.getAdapter() != null && contents.getAdapter().getItemCount() > 1));
        RecyclerView list = HomeScreenSupport.list(contents.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(list, 1) != null));
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(list, 1), true));
        HomeScreenSupport.idle();
        return contents;
    }

    @Test
    public void aLongPressInAnAlbumsContentsStartsSelectMode() throws Exception {
        HomeScreenSupport.addMedia(3, false);
        AlbumChildFragment contents = longPressIn(HomeScreenSupport.start(), 1, AlbumChildFragment.class);
        assertTrue(contents.inSelectMode);
        // After the press, the pressed item is the only one selected.
        assertEquals(1, contents.selectedItems.size());
        assertEquals(View.VISIBLE, contents.selectTopView.getVisibility());
        assertEquals(View.VISIBLE, contents.requireView().findViewById(R.id.bottom_select_control_bar).getVisibility());
    }

    @Test
    public void aLongPressInTheRecycleBinStartsSelectModeWithItsRestoreBar() throws Exception {
        HomeScreenSupport.addMedia(2, false);
        // Marks the seeded images as trashed through the media store so that the recycle bin has
        // content; a null selection means every row.
        android.content.ContentValues trashed = new android.content.ContentValues();
        trashed.put(android.provider.MediaStore.MediaColumns.IS_TRASHED, 1);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .update(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, trashed, null, null);
        // The bin is reached through the same helper, passing RecycleBinFragment so that its own
        // tag is looked up.
        AlbumChildFragment bin = longPressIn(HomeScreenSupport.start(), 4, app.gallery.album2.RecycleBinFragment.class);
        assertTrue(bin.inSelectMode);
        assertEquals(View.VISIBLE, bin.selectTopView.getVisibility());
        assertEquals(View.VISIBLE, bin.requireView().findViewById(R.id.bottom_select_control_bar).getVisibility());
    }
}
