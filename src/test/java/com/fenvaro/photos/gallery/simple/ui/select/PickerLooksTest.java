/*
 * Checks that the pickers' header controls are visible and respond to taps at a 360 by 640 dp
 * xhdpi phone size, using host.Looks to assert visibility and to tap. The first test opens an
 * image pick that allows several results. It toggles the album chooser open and closed, picks two
 * images through PickerFixture.tap, and finishes through the next button. The second test only
 * starts the timed video picker with one slot and checks that both controls are shown.
 */
package com.fenvaro.photos.gallery.simple.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.select.SelectFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the media pickers' headers draw on a phone: the album chooser with its name, and a next button a tap reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PickerLooksTest {
    @Test
    public void theAlbumChooserAndNextShowAndWork() throws Exception {
        // Three images and no videos: the wait below expects exactly three grid items.
        PickerFixture.media(3, 0);
        Intent intent = PickerFixture.pick("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        CGallerySelectActivity activity = Robolectric.buildActivity(CGallerySelectActivity.class, intent).setup().get();
        SelectFragment select = (SelectFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectFragment");
        assertTrue(PickerFixture.waitFor(() -> select.selectListFragment != null && select.selectListFragment.getAdapter().getItemCount() == 3));
        // Before any album is chosen, the header shows the default recent album's name.
        assertEquals(activity.getString(R.string.fenvaro_recent), ((TextView) activity.findViewById(R.id.select_popup_txt_single)).getText().toString());
        View chooser = activity.findViewById(R.id.select_up_down_layout);
        Looks.assertShown("album chooser", chooser);
        Looks.tap(chooser);
        // The first tap opens the drop-down, which shows as the arrow image being selected. settle
        // then runs 600 ms of looper time so the 500 ms animation ends before the second tap
        // closes it.
        assertTrue(select.upDownImage.isSelected());
        PickerFixture.settle();
        Looks.tap(chooser);
        PickerFixture.settle();

        // In a multiple pick, tapping rows collects them instead of finishing, so both taps land
        // in the selection.
        PickerFixture.tap(select.selectListFragment, "img0.png");
        PickerFixture.tap(select.selectListFragment, "img1.png");
        // the fixture laid the grid out at its own size: the window is laid out again at the phone's
        activity.getWindow().getDecorView().requestLayout();
        PickerFixture.idle();
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        Looks.assertShown("next", next);
        Looks.tap(next);
        assertTrue(activity.isFinishing());
        // Both picks come back as ClipData with two items.
        assertEquals(2, shadowOf(activity).getResultIntent().getClipData().getItemCount());
    }

    @Test
    public void theTimedPickerShowsItsChooserAndNext() throws Exception {
        // One image and a 3 s clip, with a single 2 s slot in key-select-video-times that the clip
        // is long enough to fill.
        PickerFixture.media(1, 3_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CGallerySelectWithTimeActivity.class)
                .putExtra("args-media-type", 4).putExtra("key-select-video-times", new long[] {2_000L});
        Activity activity = Robolectric.buildActivity(CGallerySelectWithTimeActivity.class, intent).setup().get();
        // One idle lets the layout settle before visibility is checked; nothing is picked in this
        // test.
        PickerFixture.idle();
        Looks.assertShown("album chooser", activity.findViewById(R.id.select_up_down_layout));
        Looks.assertShown("next", activity.findViewById(R.id.cgallery_select_multi_next));
    }
}
