/*
 * Checks that the home screen started by an explicit intent to HomeV4Activity lists scanned media
 * in its Photos grid, and that tapping a picture starts VisualMediaDetailActivity for that
 * picture. The test seeds three pictures through HomeScreenSupport, builds the activity, and waits
 * for the grid's adapter and a bound row. It then clicks the row and reads the parcelled
 * Parameters from the started intent. The controller field carries the activity to tearDown, which
 * ends its lifecycle before the shared HomeScreenSupport cleanup.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.HomeFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.detail.Parameters;
import gallery.photomanager.photogallery.hidepictures.ui.detail.VisualMediaDetailActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The second home of the other version, started by its explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class HomeV4ScreenTest {
    /**
     * Stays null until the test builds the activity, so tearDown skips the lifecycle calls when
     * the test failed before building it.
     */
    private ActivityController<HomeV4Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle before the shared cleanup runs.
            controller.pause().stop().destroy();
        }
        HomeScreenSupport.finish();
    }

    @Test
    public void showsTheMediaAndATapOpensTheVisualViewer() throws Exception {
        HomeScreenSupport.addMedia(3, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeV4Activity.class);
        controller = Robolectric.buildActivity(HomeV4Activity.class, intent).setup();
        HomeV4Activity activity = controller.get();
        HomeScreenSupport.idle();
        // The fragment is found by its container id, so the cast fails if something other than a
        // HomeFragment fills that container.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // one title row for today, then the three pictures
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 4));
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        // A row must be laid out before it can be clicked, so this polls until position 2 has a
        // bound view.
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 2) != null));
        // Position 0 is the title row, so position 2 is the second picture; its id and path are
        // what the viewer must receive.
        app.album.MediaItem tapped = (app.album.MediaItem) home.photosFragment.getAdapter().getItem(2);

        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 2), false));
        HomeScreenSupport.idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisualMediaDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's arguments travel as one Parcelable under "extra_parameters", and its shared
        // item must carry the tapped picture's id and path.
        Parameters parameters = viewer.getParcelableExtra("extra_parameters");
        assertEquals(tapped.id, parameters.getSharedMediaItem().getMediaId());
        assertEquals(tapped.path, parameters.getSharedMediaItem().getFilePath());
    }
}
