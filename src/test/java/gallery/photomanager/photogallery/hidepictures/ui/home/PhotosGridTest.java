/*
 * Exercises the home screen's Photos grid through HomeActivity: reopening a picture after
 * returning from the viewer, the month label of the fast-scroll bubble, and regrouping after a
 * view is chosen in the settings. Each test calls startWith, which seeds two pictures, sets their
 * modification times and rescans the folder. It then starts the home screen and waits until the
 * adapter holds the expected row count and the last row is bound. The activity, fragment and grid
 * fields it fills are what the tests use afterwards. Row counts include title rows, so two
 * pictures on one day give 3 rows and on two days give 4.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.HomeFragment;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Photos grid: taps after the viewer, the fast-scroll bubble, the timeline view from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PhotosGridTest {
    private HomeActivity activity;
    private HomeFragment home;
    private RecyclerView grid;

    /** Two pictures taken at the given times, then the home screen with its Photos grid laid out. */
    private void startWith(long first, long second, int rows) throws Exception {
        File camera = HomeScreenSupport.addMedia(2, false);
        // setLastModified acts only on files that exist, so these names must match the ones
        // addMedia writes into the camera folder.
        new File(camera, "IMG_0.jpg").setLastModified(first);
        new File(camera, "IMG_1.jpg").setLastModified(second);
        // Rescans so that the media store holds the changed times before the home screen queries
        // it.
        host.media.MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), camera);
        activity = HomeScreenSupport.start();
        home = activity.homeFragment;
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == rows));
        grid = HomeScreenSupport.list(home.photosFragment.requireView());
        // Waiting for row rows - 1, the last one, means every row is bound before a test clicks
        // any.
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, rows - 1) != null));
    }

    private static long date(String day) throws Exception {
        // Parsed with Locale.US so the fixed pattern reads the same whatever the default locale
        // is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(day).getTime();
    }

    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    @Test
    public void backFromTheViewerATapOpensThePictureTapped() throws Exception {
        long now = System.currentTimeMillis();
        // Both pictures fall on one day, under one title row: 1 title + 2 pictures = 3 rows.
        startWith(now, now, 3);
        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), false));
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), first.getComponent().getClassName());
        // the viewer opens and the user goes back
        Robolectric.buildActivity(GalleryDetailActivity.class, first).setup().pause().stop().destroy();
        HomeScreenSupport.idle();

        assertTrue(HomeScreenSupport.click(HomeScreenSupport.row(grid, 2), false));
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertNotNull(second);
        // The second tap must carry the item at position 2 under "args-items", not the picture
        // opened first.
        assertEquals(home.photosFragment.getAdapter().getItem(2), second.getParcelableExtra("args-items"));
    }

    @Test
    public void theFastScrollBubbleShowsTheMonthOfTheTopRow() throws Exception {
        // The two times fall in different months, giving two title rows and 4 rows. The first time
        // is the newer one, so its month heads the grid and the bubble.
        startWith(date("2024-03-10 12:00"), date("2024-01-05 12:00"), 4);
        android.widget.TextView bubble = home.photosFragment.getScrollBarLayout().mDataText;
        // Formatted with the default locale and the "MMM yyyy" pattern, so the expected text
        // matches the bubble whatever the test locale is.
        String march = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date("2024-03-10 12:00"));
        assertEquals(march, bubble.getText().toString());
    }

    @Test
    public void theTimelineViewChosenInTheSettingsRegroupsThePhotosGrid() throws Exception {
        // two days of one year: a title row for each day
        startWith(date("2024-03-20 12:00"), date("2024-01-10 12:00"), 4);
        // Opens the settings from the toolbar menu; the settings fragment is then found by its
        // "SettingsFragment" tag.
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_setting, 0);
        HomeScreenSupport.idle();
        androidx.fragment.app.Fragment settings = activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        settings.requireView().findViewById(R.id.setting_view_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_setting_radio3).performClick();
        dialog.findViewById(R.id.dialog_setting_ok).performClick();
        // by year: one title row for both
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter().getItemCount() == 3));
        // Position 2 is the last of the three rows, and it must be a picture rather than a second
        // title.
        assertTrue(home.photosFragment.getAdapter().getItem(2) instanceof app.album.MediaItem);
    }
}
