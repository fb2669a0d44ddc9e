/*
 * Builds the guide activity from its explicit intent and walks its four ViewPager2 pages by
 * tapping each page's button. The choreographer is paused, so frames advance only when
 * HomeScreenSupport.settle moves the clock, and after settling no layout may still be requested.
 * The last tap must start HomeV4Activity, finish the guide, and store first_use_gallery_4 as
 * false.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The guide of the other version, started by its explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreenTest {
    /**
     * Kept so tearDown can take the activity down; it stays null if the test fails before building
     * it.
     */
    private ActivityController<GuideActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFourPagesShowAndTheLastHandsOnToTheSecondHome() throws Exception {
        HomeScreenSupport.addMedia(2, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        // frames are drawn only as the clock moves, so a screen that keeps asking for layout shows
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        GuideActivity activity = controller.get();
        HomeScreenSupport.settle();
        // A layout still pending after settling would mean the screen keeps requesting layout.
        assertFalse(activity.getWindow().getDecorView().isLayoutRequested());
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // ViewPager2 hosts its pages in a RecyclerView as its first child, which gives access to
        // each page's row by position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals(4, pages.getAdapter().getItemCount());
        for (int page = 0; page < 4; page++) {
            // Each button tap must have moved the pager exactly one page.
            assertEquals(page, pager.getCurrentItem());
            View row = HomeScreenSupport.row(pages, page);
            // no ad fills, so the ad pages' containers stay empty
            assertEquals(0, ((android.view.ViewGroup) row.findViewById(R.id.ad_container)).getChildCount());
            TextView button = row.findViewById(R.id.guide_button);
            if (page == 3) {
                assertEquals(activity.getString(R.string.guide_last_button), button.getText().toString());
            }
            // Settling after the tap lets the page change finish before the next row is read.
            button.performClick();
            HomeScreenSupport.settle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeV4Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // true is the default here, so only a stored false passes.
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_use_gallery_4", true));
    }
}
