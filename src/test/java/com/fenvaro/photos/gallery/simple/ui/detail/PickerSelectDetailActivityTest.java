/*
 * Drives the collage picker into its full-screen preview and checks that checking items there
 * obeys the picker's maximum and carries back to the picker. The test seeds two images and one
 * video through PickerFixture. It starts CGallerySelectActivity with a minimum of 1 and a maximum
 * of 2, waits for three grid items, and taps row 0's zoom icon so the picker asks to start
 * SelectDetailActivity. That started intent is then used to build the preview activity, and its
 * SelectDetailFragment is driven page by page. The last assertions compare the preview's
 * selectedItems with the picker's.
 */
package com.fenvaro.photos.gallery.simple.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.detail.SelectDetailFragment;
import app.select.SelectFragment;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PickerSelectDetailActivityTest {
    @Test
    public void previewChecksUpToTheLimitAndPlaysVideo() throws Exception {
        // Two images plus one video make the three grid items that the wait below counts.
        android.app.Application app = PickerFixture.media(2, 1);
        // the collage picker with a limit of two; a thumbnail's zoom icon opens the preview
        Intent pick = new Intent(app, CGallerySelectActivity.class).putExtra("args-media-type", 1)
                .putExtra("args-min-select-count", 1).putExtra("args-max-select-count", 2);
        CGallerySelectActivity picker = Robolectric.buildActivity(CGallerySelectActivity.class, pick).setup().get();
        SelectFragment select = (SelectFragment) picker.getSupportFragmentManager().findFragmentByTag("SelectFragment");
        // The grid fills asynchronously, so waitFor idles the main looper and polls the condition,
        // up to 200 rounds with 100 ms sleeps between them.
        PickerFixture.waitFor(() -> select.selectListFragment != null && select.selectListFragment.getAdapter().getItemCount() == 3);
        PickerFixture.layout(picker);
        // loaded returns the row only after its MediaViewHolder reports loaded, laying the window
        // out again on each round while it waits.
        PickerFixture.loaded(select.selectListFragment.recyclerView, 0).findViewById(R.id.cgallery_zoom_icon).performClick();
        // Robolectric only records the start, so the intent is read here and then used to build
        // the preview activity by hand.
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(SelectDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The maximum of two reaches the preview under the same extra key, which is why the
        // over-limit tap further down is refused there too.
        assertEquals(2, preview.getIntExtra("args-max-select-count", 0));

        SelectDetailActivity activity = Robolectric.buildActivity(SelectDetailActivity.class, preview).setup().get();
        PickerFixture.layout(activity);
        // The preview's fragment is taken as the first entry of its fragment manager, not looked
        // up by tag.
        SelectDetailFragment detail = (SelectDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View check = activity.findViewById(R.id.select_detail_check);
        android.widget.TextView title = activity.findViewById(R.id.select_detail_title);
        // the first page is the video: play and mute show; play toggles, mute turns sound on
        assertTrue(detail.getCurrentItem() instanceof app.album.VideoItem);
        View play = activity.findViewById(R.id.detail_play_btn);
        View mute = activity.findViewById(R.id.cgallery_detail_video_mute);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(play.isSelected());
        mute.performClick();
        assertFalse(detail.muted);
        assertTrue(mute.isSelected());

        check.performClick();
        assertTrue(check.isSelected());
        check.performClick(); // unchecks again
        assertFalse(check.isSelected());
        // The video is checked again, so it counts as the first of the two allowed selections.
        check.performClick();
        // The page turns without smooth scrolling, and idle follows so that the check button
        // reflects the new page before it is tapped.
        detail.getViewPager().setCurrentItem(1, false);
        PickerFixture.idle();
        check.performClick();
        assertTrue(check.isSelected());
        // With the video and this second page checked, the title shows the selected count, "2".
        assertEquals(activity.getString(R.string.other_project_music_eq_selected_s, "2"), title.getText().toString());
        detail.getViewPager().setCurrentItem(2, false);
        PickerFixture.idle();
        check.performClick(); // a third is over the limit of two
        assertFalse(check.isSelected());
        // The refusal raises the same limit toast as the grid does, formatted with the maximum, 2.
        assertEquals(activity.getString(R.string.toast_limit_decos, 2), ShadowToast.getTextOfLatestToast());
        // the picker behind follows the checks
        assertEquals(detail.selectedItems, select.selectedItems);
        // The picker holds two items, not three: the refused third page was never added.
        assertEquals(2, select.selectedItems.size());
    }
}
