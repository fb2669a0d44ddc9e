package app.shell;

import static app.timeline.TimeMediaFixture.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.album.TimeValue;
import app.media.dao.MediaDao;
import app.timeline.TimeMediaFixture;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which runs of pictures become memories, and how the Time tab and "more" lists share them. */
@RunWith(RobolectricTestRunner.class)
public class TimeMemoriesTest {
    @Test
    public void onlyRunsOfTenOrMoreLessThanTwoDaysApartBecomeMemories() throws Exception {
        long now = System.currentTimeMillis();
        long[] split = TimeMediaFixture.run(now - 100 * DAY, 10);
        for (int i = 5; i < 10; i++) {
            split[i] += 2 * DAY; // a two-day gap in the middle ends the run
        }
        long[] slow = new long[10];
        for (int i = 0; i < 10; i++) {
            slow[i] = now - 300 * DAY + i * 36 * 3600_000L; // 36 hours apart still counts
        }
        Application app = TimeMediaFixture.media("m", TimeMediaFixture.join(
                TimeMediaFixture.run(now - 30 * DAY, 11), split, TimeMediaFixture.run(now - 200 * DAY, 9), slow,
                TimeMediaFixture.run(now - 400 * DAY, 12)));
        Robolectric.buildActivity(HomeActivity.class).setup();
        MediaDao dao = (MediaDao) adjust.ConnectionCheck.check(app).repository.getDatabase();
        assertTrue(TimeMediaFixture.await(() -> {
            try {
                return TimeMediaFixture.io(() -> dao.getVisibleImages().size()) == 52;
            } catch (Exception e) {
                return false;
            }
        }));
        // the Time tab: a header, the two newest memories, then one entry with the covers of the rest
        List<TimeValue> tab = TimeMediaFixture.io(() -> new Bridge(dao).buildMemories(0));
        assertEquals(4, tab.size());
        assertEquals(5, tab.get(0).type);
        assertEquals(11, tab.get(1).items.size());
        assertEquals(10, tab.get(2).items.size());
        assertEquals(4, tab.get(2).type);
        assertEquals(6, tab.get(3).type);
        assertEquals(1, tab.get(3).items.size());
        // "more": the memories after the first two
        List<TimeValue> more = TimeMediaFixture.io(() -> new Bridge(dao).buildMemories(1));
        assertEquals(1, more.size());
        assertEquals(12, more.get(0).items.size());
        assertEquals(4, more.get(0).type);
    }
}
