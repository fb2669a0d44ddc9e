package com.fenvaro.photos.gallery.simple.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.album.MediaItem;
import app.select.SelectFragment;
import app.select.SelectListFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PickerSelectActivityTest {
    private CGallerySelectActivity activity;
    private SelectFragment select;

    private SelectListFragment start(Intent intent) {
        activity = Robolectric.buildActivity(CGallerySelectActivity.class, intent).setup().get();
        PickerFixture.layout(activity);
        select = (SelectFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectFragment");
        PickerFixture.waitFor(() -> select.selectListFragment != null && select.selectListFragment.getAdapter().getItemCount() > 0);
        PickerFixture.layout(activity);
        return select.selectListFragment;
    }

    private MediaItem tap(SelectListFragment list, int position) {
        RecyclerView grid = list.recyclerView;
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image).performClick();
        PickerFixture.idle();
        return (MediaItem) list.getAdapter().getItem(position);
    }

    @Test
    public void singleImagePickReturnsTheTappedImageAtOnce() throws Exception {
        PickerFixture.media(3, 1);
        SelectListFragment list = start(PickerFixture.pick("image/*"));
        // image/* lists only the three pictures, without tabs or the picked strip
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.select_tab_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_multi_layout).getVisibility());

        MediaItem picked = tap(list, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(picked.getUri(), result.getData());
        assertNull(result.getClipData());
        assertEquals(picked.path, result.getStringArrayListExtra("key-select-paths").get(0));
        assertTrue(picked.path.endsWith(".png"));
        assertEquals("image/png", result.getStringArrayListExtra("key-select-mime-types").get(0));
    }

    @Test
    public void multiplePickCollectsInOrderAndReturnsClipData() throws Exception {
        PickerFixture.media(3, 0);
        Intent intent = PickerFixture.pick("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        SelectListFragment list = start(intent);
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        assertFalse(next.isEnabled());
        // the hint names the limits: at least 0 (none given by other apps), at most 10
        assertEquals(activity.getString(R.string.cgallery_multi_select_tips_images, 0, 10),
                ((TextView) activity.findViewById(R.id.cgallery_select_multi_tips)).getText().toString());

        MediaItem second = tap(list, 2);
        MediaItem first = tap(list, 0);
        tap(list, 1);
        assertFalse(activity.isFinishing());
        assertEquals("3", ((TextView) activity.findViewById(R.id.select_multi_count)).getText().toString());
        assertTrue(next.isEnabled());
        // tapping a picked item in the grid again takes it out of the strip
        tap(list, 1);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.cgallery_select_picked_list)).getAdapter().getItemCount());

        next.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, result.getClipData().getItemCount());
        assertEquals(second.getUri(), result.getClipData().getItemAt(0).getUri());
        assertEquals(first.getUri(), result.getClipData().getItemAt(1).getUri());
        ArrayList<String> paths = result.getStringArrayListExtra("key-select-paths");
        assertEquals(java.util.Arrays.asList(second.path, first.path), paths);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancelsThePick() throws Exception {
        PickerFixture.media(1, 0);
        start(PickerFixture.pick("image/*"));
        activity.findViewById(R.id.select_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static Intent collage() {
        // the app's own collage/poster pick: photos and videos, exactly two, with a camera tile
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CGallerySelectActivity.class);
        intent.putExtra("args-media-type", 1).putExtra("args-min-select-count", 2).putExtra("args-max-select-count", 2)
                .putExtra("args-contain-camera-btn", true).putExtra("args-finish-activity", true);
        return intent;
    }

    @Test
    public void collagePickBrowsesTabsAlbumsAndTheCameraTile() throws Exception {
        PickerFixture.media(3, 1);
        SelectListFragment list = start(collage());
        TabLayout tabs = activity.findViewById(R.id.select_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.cgallery_all), tabs.getTabAt(0).getText().toString());
        // All: the camera tile first, then three photos and the video
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(list.getAdapter().getItem(0) instanceof app.album.CameraItem);

        tabs.getTabAt(2).select();
        PickerFixture.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(list.getAdapter().getItem(0) instanceof app.album.VideoItem);
        tabs.getTabAt(1).select();
        PickerFixture.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(list.getAdapter().getItem(0) instanceof app.album.ImageItem);

        // the album drop-down: open it and pick the second album
        activity.findViewById(R.id.select_up_down_layout).performClick();
        assertTrue(activity.findViewById(R.id.select_up_down).isSelected());
        PickerFixture.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_album_card).getVisibility());
        RecyclerView albums = activity.findViewById(R.id.album_recycler_view);
        PickerFixture.layout(activity);
        View row = albums.findViewHolderForAdapterPosition(1).itemView;
        String title = ((TextView) row.findViewById(R.id.album_item_title)).getText().toString();
        row.performClick();
        PickerFixture.idle();
        assertFalse(activity.findViewById(R.id.select_up_down).isSelected());
        assertEquals(title, ((TextView) activity.findViewById(R.id.select_popup_txt_single)).getText().toString());
        assertEquals(title, select.albumItem.getTitle(activity));
    }

    @Test
    public void collagePickKeepsBetweenMinAndMaxAndReorders() throws Exception {
        PickerFixture.media(3, 0);
        SelectListFragment list = start(collage());
        assertEquals(activity.getString(R.string.cgallery_multi_select_tips_n_all, 2),
                ((TextView) activity.findViewById(R.id.cgallery_select_multi_tips)).getText().toString());
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        MediaItem a = tap(list, 1);
        assertFalse(next.isEnabled()); // one is too few
        MediaItem b = tap(list, 2);
        assertTrue(next.isEnabled());
        tap(list, 3); // a third is refused
        assertEquals(activity.getString(R.string.toast_limit_decos, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList(a, b), select.selectedItems);

        // drag the second picked item in front of the first
        RecyclerView strip = activity.findViewById(R.id.cgallery_select_picked_list);
        PickerFixture.layout(activity);
        assertTrue(new app.select.TouchHelperCallback(select).onMove(strip,
                strip.findViewHolderForAdapterPosition(1), strip.findViewHolderForAdapterPosition(0)));
        assertEquals(java.util.Arrays.asList(b, a), select.selectedItems);
        // tap the first picked item to take it out again
        PickerFixture.layout(activity);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        PickerFixture.idle();
        assertEquals(java.util.Collections.singletonList(a), select.selectedItems);
        assertFalse(next.isEnabled());

        MediaItem c = tap(list, 3);
        next.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(a.getUri(), result.getClipData().getItemAt(0).getUri());
        assertEquals(c.getUri(), result.getClipData().getItemAt(1).getUri());
        assertEquals(java.util.Arrays.asList("image/png", "image/png"), result.getStringArrayListExtra("key-select-mime-types"));
    }
}
