/*
 * Checks at a 360x640 dp phone size that the selection bars are usable. shownBar finds the bottom
 * select bar in a screen and asserts that each of its five cells is shown at touch size and holds
 * non-empty text, then returns the bar. The first test selects a picture in the home Photos grid
 * and taps share and delete through Looks. The second enters selection inside an album and also
 * requires the top bar to be shown with an opaque background.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.gallery.album2.AlbumChildFragment;
import com.fenvaro.photos.gallery.common.lib.widget.SelectBottomControlBar;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the select bars draw on a phone: a word on each button, and an opaque "N selected" bar over an album's title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectBarsLooksTest {
    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    private static SelectBottomControlBar shownBar(View screen) {
        SelectBottomControlBar bar = screen.findViewById(R.id.bottom_select_control_bar);
        // Each cell's resource entry name labels its failures. The cell's first child must be a
        // TextView with text, so a layout that puts another view first fails the cast.
        for (View cell : new View[] {bar.shareLayout, bar.collageLayout, bar.favoriteLayout, bar.deleteLayout, bar.moreLayout}) {
            Looks.assertShown(screen.getResources().getResourceEntryName(cell.getId()), cell);
            assertFalse(((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString().isEmpty());
        }
        return bar;
    }

    @Test
    public void thePhotosBarShowsItsButtonsAndShareAndDeleteWork() throws Exception {
        HomeScreenSupport.addMedia(3, false);
        HomeActivity activity = HomeScreenSupport.start();
        app.menu.HomeFragment home = activity.homeFragment;
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 4));
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        // Three pictures under one title make 4 rows, so row 3 is the last one.
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 3) != null));
        // Row 1 is the first picture, after the title at row 0.
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        SelectBottomControlBar bar = shownBar(home.photosFragment.requireView());
        Looks.tap(bar.shareLayout);
        // Share must start a chooser intent rather than one fixed target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        Looks.tap(bar.deleteLayout);
        // Delete must leave a DeleteDialog as the latest dialog shown.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.DeleteDialog);
    }

    @Test
    public void anAlbumsSelectBarsShowOverItsTitle() throws Exception {
        HomeScreenSupport.addMedia(3, false);
        AlbumChildFragment contents = AlbumContentsSelectTest.longPressIn(HomeScreenSupport.start(), 1, AlbumChildFragment.class);
        Looks.assertShown("select top bar", contents.selectTopView);
        // An alpha of 255 is fully opaque, so the album's title beneath cannot show through. The
        // cast fails if the background is not a plain ColorDrawable.
        assertEquals(255, ((ColorDrawable) contents.selectTopView.getBackground()).getAlpha());
        shownBar(contents.requireView());
    }
}
