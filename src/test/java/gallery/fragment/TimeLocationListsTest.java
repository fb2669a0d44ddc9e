/*
 * Seeds media through TimeMediaFixture at two ages, 400 and 40 days ago, opens HomeActivity and
 * takes the Time tab's first child fragment as the months list. It checks that the months come
 * newest first with their counts and that tapping the older month adds a MediaGridFragment with
 * its pictures. After popping back, it checks that the time_more view opens
 * TimeLocationMoreFragment listing both months. Every check goes through await because the lists
 * fill some time after the calls that start them.
 */
package gallery.fragment;

import static app.timeline.TimeMediaFixture.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.album.GalleryItem;
import app.timeline.TimeMediaFixture;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Time tab's list of months: newest first, a tap opens that month's grid, "more" lists them all. */
@RunWith(RobolectricTestRunner.class)
public class TimeLocationListsTest {
    @Test
    public void monthsListOpensTheGridOfOneMonthAndMore() throws Exception {
        long now = System.currentTimeMillis();
        // Twelve items about 400 days old and three about 40 days old lie 360 days apart, so they
        // fall in two different months.
        TimeMediaFixture.media("p", TimeMediaFixture.join(TimeMediaFixture.run(now - 400 * DAY, 12), TimeMediaFixture.run(now - 40 * DAY, 3)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TimeLocationFragment lists = (TimeLocationFragment) TimeMediaFixture.timeTab(home).getChildFragmentManager().getFragments().get(0);
        assertTrue(TimeMediaFixture.await(() -> lists.timeItems.size() == 2));
        // Newest first: index 0 is the three-item month, index 1 the twelve-item one.
        assertEquals(3, ((GalleryItem) lists.timeItems.get(0)).count);
        assertEquals(12, ((GalleryItem) lists.timeItems.get(1)).count);
        // a tap on the older month opens its grid
        RecyclerView months = lists.requireView().findViewById(R.id.rv_time);
        // Layout is forced so that view holders exist for findViewHolderForAdapterPosition.
        TimeMediaFixture.layout(months);
        months.findViewHolderForAdapterPosition(1).itemView.performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        // The grid counts as loaded once its list holds at least the 12 pictures of that month.
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag("MediaGridFragment") != null
                && ((MediaGridFragment) fm.findFragmentByTag("MediaGridFragment")).getAdapter().getCurrentList().size() >= 12));
        // "more" lists every month
        fm.popBackStackImmediate();
        lists.requireView().findViewById(R.id.time_more).performClick();
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag("TimeLocationMoreFragment") != null
                && ((TimeLocationMoreFragment) fm.findFragmentByTag("TimeLocationMoreFragment")).items.size() == 2));
    }
}
