/*
 * Renders the Time tab at a 360 by 640 dp, xhdpi screen and seeds three items 40 days old, so that
 * exactly one month exists. It then uses Looks to check that the time_more view is shown with
 * non-empty text. It also checks that tapping it opens TimeLocationMoreFragment in the activity's
 * fragment manager.
 */
package gallery.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import app.timeline.TimeMediaFixture;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.Looks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the Time tab draws on a phone: a worded "more" over the months that a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimeTabLooksTest {
    @Test
    public void theMonthsMoreShowsAWordAndOpensEveryMonth() throws Exception {
        TimeMediaFixture.media("p", TimeMediaFixture.run(System.currentTimeMillis() - 40 * TimeMediaFixture.DAY, 3));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TimeLocationFragment lists = (TimeLocationFragment) TimeMediaFixture.timeTab(home).getChildFragmentManager().getFragments().get(0);
        // Waiting for the single month first means the view is checked with the list filled.
        assertTrue(TimeMediaFixture.await(() -> lists.timeItems.size() == 1));
        TextView more = lists.requireView().findViewById(R.id.time_more);
        Looks.assertShown("time_more", more);
        // length counts the characters of the view's text, so more than zero means a word is shown
        // and not only an icon.
        assertTrue(more.length() > 0);
        Looks.tap(more);
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag("TimeLocationMoreFragment") != null));
    }
}
