/*
 * Hosts TimeExpandFragment in an e0_2 activity and feeds it a trips TimeValue through
 * StoreHolder.sharedStore. With time_type 1 the fragment shows the travel title and one list row
 * per group. Tapping the first row publishes that group through SharedEvents three ways: as the
 * selected item, inside a TimeValue whose groups are sorted newest first, and as position 0. The
 * test also checks that the stored value still holds the original group object.
 */
package ui.timeexpand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.e0_2;
import androidx.recyclerview.widget.RecyclerView;
import app.album.ImageItem;
import app.album.TimeValue;
import app.timeline.SharedEvents;
import app.timeline.StoreHolder;
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture;
import gallery.photomanager.photogallery.hidepictures.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PickerTimeExpandFragmentTest {
    /**
     * Gives the image equal taken and modified dates, so ordering by either date gives the same
     * result.
     */
    private static ImageItem image(int id, long date) {
        ImageItem item = new ImageItem(0);
        item.id = id;
        item.path = "/sdcard/DCIM/Camera/" + id + ".jpg";
        item.dateTaken = date;
        item.dateModified = date;
        return item;
    }

    @Test
    public void travelGroupsListAndATapPublishesTheSortedGroup() {
        ActivityController<e0_2> controller = Robolectric.buildActivity(e0_2.class);
        // The theme is set before setup so that it is in place when the activity creates its
        // views.
        controller.get().setTheme(R.style.CGallery_Select_Light);
        e0_2 activity = controller.setup().get();
        TimeExpandFragment fragment = new TimeExpandFragment();
        Bundle args = new Bundle();
        // time_type 1 selects the travel grouping, whose title is checked below.
        args.putInt("time_type", 1);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ImageItem older = image(1, 1_600_000_000_000L);
        ImageItem newer = image(2, 1_700_000_000_000L);
        // other's date lies between older's and newer's, yet it sits in its own group.
        ImageItem other = image(3, 1_650_000_000_000L);
        List<Object> trip = new ArrayList<>(Arrays.asList(older, newer));
        TimeValue value = new TimeValue(0, new ArrayList<>(Arrays.asList(older, newer, other)), "trips",
                new ArrayList<>(Arrays.asList(trip, Arrays.asList(other))), 0L);
        // The groups are also added to subItems, so the value carries them in both lists.
        value.subItems.add(trip);
        value.subItems.add(Arrays.asList(other));
        StoreHolder.sharedStore.setValue(value);
        PickerFixture.layout(activity);

        assertEquals(activity.getString(R.string.cgallery_time_travel), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_time_expand);
        // Two groups give two rows, even though the value holds three images.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PickerFixture.idle();
        // The published selection is the same list object as the stored group, not a copy.
        assertSame(trip, SharedEvents.selectedItem.getValue());
        TimeValue published = (TimeValue) SharedEvents.timeData.getValue();
        // the tapped group, newest first; the stored value keeps its own order
        assertEquals(Arrays.asList(newer, older), published.groups);
        // assertSame checks identity only: the stored value still holds trip itself as its first
        // group.
        assertSame(trip, value.groups.get(0));
        assertEquals(0, SharedEvents.position.getValue());
    }
}
