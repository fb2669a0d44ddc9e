/*
 * Robolectric checks on how the home screen draws itself. The first test opens the settings and
 * vault screens from the toolbar and requires their background to be fully opaque. The second
 * enters select mode by long press and compares the fill colours of the selection boxes and of the
 * select-all box. Each test seeds the media store with HomeScreenSupport.addMedia, starts
 * HomeActivity with start, and drives the main looper with idle or await before it reads any view.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.HomeFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the home screen draws: opaque screens over the albums, and selection boxes that show their state. */
@RunWith(RobolectricTestRunner.class)
public class HomeLooksTest {
    /**
     * Runs after every test, whether it passed or failed, so the activity and the cached
     * process-wide instances do not carry over into the next test.
     */
    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    /**
     * Reads the colour a box draws now. getCurrent picks the layer that matches the view's current
     * state, so the same box gives a different colour once selected. The cast requires that layer
     * to be a GradientDrawable, and any other drawable type fails the test with a
     * ClassCastException.
     */
    private static int colour(ImageView view) {
        return ((GradientDrawable) view.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void settingsAndVaultCoverTheAlbumsWithAnOpaqueBackground() throws Exception {
        HomeScreenSupport.addMedia(1, false);
        HomeActivity activity = HomeScreenSupport.start();
        HomeFragment home = activity.homeFragment;
        // Both toolbar actions fire before any check, so the vault screen is added while the
        // settings screen is still present; each one is found by its tag afterwards.
        for (int action : new int[] {R.id.cgallery_action_setting, R.id.cgallery_action_private}) {
            home.toolbar.getMenu().performIdentifierAction(action, 0);
            HomeScreenSupport.idle();
        }
        for (String tag : new String[] {"SettingsFragment", "PrivateAlbumFragment"}) {
            android.view.View root = activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
            // the vault's frame holds the album page, which spans it
            ColorDrawable background = (ColorDrawable) (root.getBackground() != null ? root : ((android.view.ViewGroup) root).getChildAt(0)).getBackground();
            // An alpha of 255 is fully opaque, so the album grid beneath cannot show through.
            assertEquals(tag, 255, background.getAlpha());
        }
    }

    @Test
    public void selectionBoxesAndSelectAllShowTheirStateInTheirOwnColour() throws Exception {
        HomeScreenSupport.addMedia(3, false);
        HomeActivity activity = HomeScreenSupport.start();
        HomeFragment home = activity.homeFragment;
        // Three pictures from today give four adapter items: one date title at position 0 and the
        // pictures at positions 1 to 3.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 4));
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        // row returns null until the grid has laid out that position, so the test waits for the
        // last item before it touches any row.
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 3) != null));
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        ImageView picked = HomeScreenSupport.row(grid, 1).findViewById(R.id.cb_select);
        ImageView other = HomeScreenSupport.row(grid, 2).findViewById(R.id.cb_select);
        assertTrue(picked.isSelected());
        // In the same select mode, an unselected box must draw a different colour from the
        // selected one.
        assertNotEquals(colour(other), colour(picked));

        ImageView selectAll = home.selectTopView.findViewById(R.id.select_all);
        int before = colour(selectAll);
        selectAll.performClick();
        HomeScreenSupport.idle();
        // Select-all changes its own box's colour, and row 2, not selected before, now draws the
        // same colour as the box picked earlier.
        assertNotEquals(before, colour(selectAll));
        assertEquals(colour(picked), colour((ImageView) HomeScreenSupport.row(grid, 2).findViewById(R.id.cb_select)));
    }
}
