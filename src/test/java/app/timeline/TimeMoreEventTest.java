/*
 * Opens the Time tab over three runs of pictures and follows its "more" row to MoreEventFragment,
 * checking that the row lists only the memory after the first two. The runs hold 10, 10 and 11
 * pictures an hour apart, starting 20, 60 and 90 days back.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import app.album.TimeValue;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Time tab's "more" row: with three memories the third is listed on the more screen. */
@RunWith(RobolectricTestRunner.class)
public class TimeMoreEventTest {
    @Test
    public void theMoreRowListsTheMemoriesAfterTheFirstTwo() throws Exception {
        long now = System.currentTimeMillis();
        TimeMediaFixture.media("m", TimeMediaFixture.join(TimeMediaFixture.run(now - 20 * TimeMediaFixture.DAY, 10),
                TimeMediaFixture.run(now - 60 * TimeMediaFixture.DAY, 10), TimeMediaFixture.run(now - 90 * TimeMediaFixture.DAY, 11)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TimeFragment time = TimeMediaFixture.timeTab(home);
        // Four rows: a header, the memories from 20 and 60 days back, then the "more" row at
        // position 3.
        assertTrue(TimeMediaFixture.await(() -> time.items.size() == 4));
        RecyclerView list = time.getTimeRecyclerView();
        // Without a measured layout the RecyclerView binds no holders, so position 3 would have
        // nothing to click.
        TimeMediaFixture.layout(list);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(TimeMediaFixture.await(() -> home.getSupportFragmentManager().findFragmentByTag("MoreEventFragment") != null));
        MoreEventFragment more = (MoreEventFragment) home.getSupportFragmentManager().findFragmentByTag("MoreEventFragment");
        assertTrue(TimeMediaFixture.await(() -> more.timeItems.size() == 1));
        // The one memory left is the 11-picture run from 90 days back.
        assertEquals(11, ((TimeValue) more.timeItems.get(0)).items.size());
    }
}
