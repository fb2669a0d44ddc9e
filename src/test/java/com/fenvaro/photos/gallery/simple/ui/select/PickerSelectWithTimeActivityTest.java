/*
 * Checks the timed video picker, where each slot in key-select-video-times needs a clip at least
 * that long and next turns on only once every slot is filled. The test seeds one image and clips
 * of 3 s, 100 s and 1 s. It starts CGallerySelectWithTimeActivity with slots of 2 s and 90 s and
 * waits until clip2.mp4 is listed. Taps then fill the slots in order, and the result returns the
 * chosen Uris under key-select-uris in slot order.
 */
package com.fenvaro.photos.gallery.simple.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.album.MediaItem;
import app.select.SelectWithTimeFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PickerSelectWithTimeActivityTest {
    @Test
    public void everySlotNeedsALongEnoughVideoBeforeNext() throws Exception {
        // The durations go, in this order, into the shadow metadata of clip0 to clip2: 3 s, 100 s
        // and 1 s.
        PickerFixture.media(1, 3_000L, 100_000L, 1_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CGallerySelectWithTimeActivity.class)
                .putExtra("args-media-type", 4).putExtra("key-select-video-times", new long[]{2_000L, 90_000L});
        Activity activity = Robolectric.buildActivity(CGallerySelectWithTimeActivity.class, intent).setup().get();
        PickerFixture.layout(activity);
        SelectWithTimeFragment time = (SelectWithTimeFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("SelectWithTimeFragment");
        // The wait ends once clip2.mp4, the clip the first tap needs, appears in the grid.
        PickerFixture.waitFor(() -> time.selectListFragment != null && PickerFixture.position(time.selectListFragment, "clip2.mp4") >= 0);
        PickerFixture.layout(activity);
        RecyclerView slots = activity.findViewById(R.id.cgallery_select_picked_list);
        assertEquals(2, slots.getAdapter().getItemCount());
        // Slot labels are formatted from milliseconds. 2000 ms shows as 2s, and 90000 ms shows as
        // 1.50m, that is, 90 / 60 = 1.5 minutes written with two decimals.
        assertEquals("2s", ((TextView) slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_time_text)).getText().toString());
        assertEquals("1.50m", ((TextView) slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_time_text)).getText().toString());
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        assertFalse(next.isEnabled());

        PickerFixture.tap(time.selectListFragment, "clip2.mp4"); // 1 s: too short for the 2 s slot
        assertFalse(time.selectListFragment.selectedItems.contains(time.selectListFragment.getAdapter()
                .getItem(PickerFixture.position(time.selectListFragment, "clip2.mp4"))));
        // clip0, at 3 s, fills the 2 s slot. One slot is still empty, so next stays off.
        MediaItem first = PickerFixture.tap(time.selectListFragment, "clip0.mp4");
        assertFalse(next.isEnabled());
        // the 1.50m slot is next: a 3 s clip no longer fits, a 100 s one does
        assertEquals(90_000L, time.selectListFragment.minVideoDuration);
        // clip1, at 100 s, meets the 90 s minimum and fills the last slot, which enables next.
        MediaItem second = PickerFixture.tap(time.selectListFragment, "clip1.mp4");
        assertTrue(next.isEnabled());

        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The Uris come back as a parcelable list in the order the slots were filled.
        assertEquals(Arrays.asList(first.getUri(), second.getUri()),
                shadowOf(activity).getResultIntent().getParcelableArrayListExtra("key-select-uris"));
    }
}
