/*
 * Exercises CGallerySelectActivity both as the ACTION_PICK target for other apps and as the app's
 * own collage picker. Each test checks what the grid lists, how taps build the selection, and the
 * result intent the activity finishes with. Every test seeds media through PickerFixture first.
 * start then builds the activity, lays it out at phone size, waits for grid items, and stores the
 * activity and its SelectFragment in fields for the helpers. tap waits for a row's holder and then
 * for its thumbnail, clicks the image, and returns the adapter item, so assertions can compare
 * URIs and paths in pick order.
 */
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
    /**
     * Set by start. tap lays out this activity, so start must run first in each test.
     */
    private CGallerySelectActivity activity;
    private SelectFragment select;

    /**
     * The activity is laid out twice: once so the fragment binds, and again after the list arrives
     * so that rows exist to tap.
     */
    private SelectListFragment start(Intent intent) {
        activity = Robolectric.buildActivity(CGallerySelectActivity.class, intent).setup().get();
        PickerFixture.layout(activity);
        select = (SelectFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectFragment");
        // The result of waitFor is not checked here; a test that gets no items fails at its own
        // later assertions.
        PickerFixture.waitFor(() -> select.selectListFragment != null && select.selectListFragment.getAdapter().getItemCount() > 0);
        PickerFixture.layout(activity);
        return select.selectListFragment;
    }

    private MediaItem tap(SelectListFragment list, int position) {
        RecyclerView grid = list.recyclerView;
        // the grid may still be taking in the list: lay it out until the row is there
        PickerFixture.waitFor(() -> {
            PickerFixture.layout(activity);
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        PickerFixture.loaded(grid, position).findViewById(R.id.iv_image).performClick();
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

        // A single pick finishes as soon as row 1 is tapped, with no next button involved.
        MediaItem picked = tap(list, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A single result travels as the intent's data Uri with no ClipData, plus one-element path
        // and MIME type lists.
        assertEquals(picked.getUri(), result.getData());
        assertNull(result.getClipData());
        assertEquals(picked.path, result.getStringArrayListExtra("key-select-paths").get(0));
        assertTrue(picked.path.endsWith(".png"));
        assertEquals("image/png", result.getStringArrayListExtra("key-select-mime-types").get(0));
    }

    @Test
    public void multiplePickCollectsInOrderAndReturnsClipData() throws Exception {
        PickerFixture.media(3, 0);
        // EXTRA_ALLOW_MULTIPLE turns on the picked strip and the next button, which stays disabled
        // until something is picked.
        Intent intent = PickerFixture.pick("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        SelectListFragment list = start(intent);
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        assertFalse(next.isEnabled());
        // the hint names the limits: at least 0 (none given by other apps), at most 10
        assertEquals(activity.getString(R.string.cgallery_multi_select_tips_images, 0, 10),
                ((TextView) activity.findViewById(R.id.cgallery_select_multi_tips)).getText().toString());

        // Tapping rows 2, 0 and 1 gives the selection [second, first, third], and the count label
        // reads 3.
        MediaItem second = tap(list, 2);
        MediaItem first = tap(list, 0);
        MediaItem third = tap(list, 1);
        assertFalse(activity.isFinishing());
        assertEquals("3", ((TextView) activity.findViewById(R.id.select_multi_count)).getText().toString());
        assertTrue(next.isEnabled());
        // one fast drag takes the last picked item to the front, past the one between
        RecyclerView strip = activity.findViewById(R.id.cgallery_select_picked_list);
        PickerFixture.layout(activity);
        // onMove from strip position 2 to 0 gives [third, second, first]: the moved item goes
        // first and the other two each shift back one place.
        assertTrue(new app.select.TouchHelperCallback(select).onMove(strip,
                strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(0)));
        assertEquals(java.util.Arrays.asList(third, second, first), select.selectedItems);
        // tapping a picked item in the grid again takes it out of the strip
        tap(list, 1);
        // After third is removed, the strip holds two items, [second, first], which is what the
        // result must carry.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.cgallery_select_picked_list)).getAdapter().getItemCount());

        next.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The ClipData order follows the selection after the drag and the removal, not the order
        // of rows in the grid.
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
        // The close button finishes the activity with RESULT_CANCELED and no picks.
        activity.findViewById(R.id.select_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * An explicit intent carrying args- extras instead of a MIME type; with both the minimum and
     * the maximum set to 2, next is enabled only at exactly two picks.
     */
    private static Intent collage() {
        // the app's own collage/poster pick: photos and videos, exactly two, with a camera tile
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CGallerySelectActivity.class);
        intent.putExtra("args-media-type", 1).putExtra("args-min-select-count", 2).putExtra("args-max-select-count", 2)
                .putExtra("args-contain-camera-btn", true).putExtra("args-finish-activity", true);
        return intent;
    }

    @Test
    public void collagePickKeepsBetweenMinAndMaxAndReorders() throws Exception {
        PickerFixture.media(3, 0);
        // The three images sit at positions 1 to 3. Position 0 is never tapped, since this intent
        // turns on the camera tile.
        SelectListFragment list = start(collage());
        assertEquals(activity.getString(R.string.cgallery_multi_select_tips_n_all, 2),
                ((TextView) activity.findViewById(R.id.cgallery_select_multi_tips)).getText().toString());
        View next = activity.findViewById(R.id.cgallery_select_multi_next);
        MediaItem a = tap(list, 1);
        assertFalse(next.isEnabled()); // one is too few
        MediaItem b = tap(list, 2);
        assertTrue(next.isEnabled());
        // Position 3 would be a third pick over the maximum of 2, so it is refused with the limit
        // toast and the selection stays [a, b].
        tap(list, 3); // a third is refused
        assertEquals(activity.getString(R.string.toast_limit_decos, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList(a, b), select.selectedItems);

        // drag the second picked item in front of the first
        RecyclerView strip = activity.findViewById(R.id.cgallery_select_picked_list);
        PickerFixture.layout(activity);
        // Moving strip position 1 to 0 swaps the two picks, turning [a, b] into [b, a].
        assertTrue(new app.select.TouchHelperCallback(select).onMove(strip,
                strip.findViewHolderForAdapterPosition(1), strip.findViewHolderForAdapterPosition(0)));
        assertEquals(java.util.Arrays.asList(b, a), select.selectedItems);
        // tap the first picked item to take it out again
        PickerFixture.layout(activity);
        // Clicking strip row 0, which now holds b, removes it and leaves [a]. One pick is below
        // the minimum of 2, so next turns off.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        PickerFixture.idle();
        assertEquals(java.util.Collections.singletonList(a), select.selectedItems);
        assertFalse(next.isEnabled());

        // c is added after a, so the result lists a and then c.
        MediaItem c = tap(list, 3);
        next.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(a.getUri(), result.getClipData().getItemAt(0).getUri());
        assertEquals(c.getUri(), result.getClipData().getItemAt(1).getUri());
        assertEquals(java.util.Arrays.asList("image/png", "image/png"), result.getStringArrayListExtra("key-select-mime-types"));
    }

    @Test
    public void collageTabsFilterByKindAndTheAlbumDropDownListsTheAlbums() throws Exception {
        // Two images and one video, so the video tab must list clip0.mp4 and no img0.png.
        PickerFixture.media(2, 1);
        start(collage());
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.select_tab_layout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select(); // videos
        PickerFixture.idle();
        // The list is read again from select inside the condition and checked for null, because
        // switching tabs may change which list fragment is shown.
        assertTrue(PickerFixture.waitFor(() -> select.selectListFragment != null
                && PickerFixture.position(select.selectListFragment, "clip0.mp4") >= 0
                && PickerFixture.position(select.selectListFragment, "img0.png") < 0));
        // Opening the chooser fills album_recycler_view. Since all the media is in DCIM/Camera, it
        // has two entries.
        activity.findViewById(R.id.select_up_down_layout).performClick();
        PickerFixture.idle();
        RecyclerView albums = activity.findViewById(R.id.album_recycler_view);
        // the whole library first, then the camera folder
        assertTrue(PickerFixture.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 2));
    }

    @Test
    public void theGifFilterLeavesGifImagesOut() throws Exception {
        // The GIF is written before PickerFixture.media, so the scan of the camera folder inside
        // media picks it up along with the PNGs.
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // ImageIO writes a real GIF here because Android's Bitmap.compress offers no GIF format.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", new java.io.File(camera, "moving.gif"));
        PickerFixture.media(2, 0);
        SelectListFragment list = start(collage().putExtra("args-filter-out-gif", true));
        // The check is greater than 0, not 0 or more, because position 0 holds this intent's
        // camera tile.
        assertTrue(PickerFixture.position(list, "img0.png") > 0);
        assertEquals(-1, PickerFixture.position(list, "moving.gif"));
    }

    @Test
    public void videoPickRefuses4KUnlessTheCallerAllowsIt() throws Exception {
        // An empty big.mp4 whose shadow metadata reports a 2160 by 3840 portrait frame. It is
        // created before media so that the scan lists it.
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        java.io.File big = new java.io.File(camera, "big.mp4");
        new java.io.FileOutputStream(big).close();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(big.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "2160");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(big.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "3840");
        PickerFixture.media(1, 5_000L);
        SelectListFragment list = start(PickerFixture.pick("video/*"));
        assertEquals(2, list.getAdapter().getItemCount()); // videos only

        // The 4K clip is refused with an import-failed toast and the activity stays open; this
        // pick intent carries nothing beyond its type.
        PickerFixture.tap(list, "big.mp4");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.video_editor_import_video_failed_content), ShadowToast.getTextOfLatestToast());
        // clip0.mp4, reported as 1920 by 1080, is accepted. As a single pick, it finishes at once
        // with its Uri.
        MediaItem clip = PickerFixture.tap(list, "clip0.mp4");
        assertTrue(activity.isFinishing());
        assertEquals(clip.getUri(), shadowOf(activity).getResultIntent().getData());
        assertEquals("video/mp4", shadowOf(activity).getResultIntent().getStringArrayListExtra("key-select-mime-types").get(0));
    }
}
