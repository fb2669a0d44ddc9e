/*
 * Exercises the grid viewer, opened on three set-up items (two pictures, then a video), through
 * its pager, bars, rotation, video player, bottom bar and "more" menu. Each test reloads the media
 * in setUp, opens the viewer at a chosen index and waits for all three pages. Toolbar actions go
 * through the toolbar's menu, while overflow actions go straight to the fragment's item listener.
 * Effects are read back as started intents, dialogs, preferences, files and the requested
 * orientation. The print service and geocoder are replaced by shadows that record or answer the
 * call.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import app.album.MediaItem;
import app.detail3.BaseGalleryDetailFragment;
import app.dialog.DeleteDialog;
import app.dialog.InputDialog;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.media.MediaStoreProvider;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The viewer opened from the grid: paging, full screen, rotation, video controls, bottom bar and overflow. */
@RunWith(RobolectricTestRunner.class)
public class ViewerDetailTest {
    /**
     * Set fresh before every test from the media that setUp creates.
     */
    private List<MediaItem> items;

    @Before
    public void setUp() throws Exception {
        ViewerTestSupport.setupMedia();
        items = ViewerTestSupport.items();
    }

    /**
     * Blocks until the viewer holds all three items, so tests can page and act at once; a load
     * that never completes fails here.
     */
    private BaseGalleryDetailFragment open(int index) {
        GalleryDetailActivity activity = ViewerTestSupport.open(items, index).get();
        BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.detailItems.size() == 3));
        return detail;
    }

    /**
     * Sends the id through the toolbar's own menu, as a tap would, then idles so the handler's
     * posted work runs.
     */
    private static void menu(BaseGalleryDetailFragment detail, int id) {
        Toolbar toolbar = detail.requireView().findViewById(R.id.gallery_detail_toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        ViewerTestSupport.idle();
    }

    @Test
    public void swipingMovesThroughPhotosAndVideos() {
        assertEquals(3, items.size());
        BaseGalleryDetailFragment detail = open(1);
        assertEquals("b.png", detail.getCurrentItem().displayName);
        // Passing false skips the scroll animation, so one idle pass is enough to make item 2
        // current.
        detail.viewPager.setCurrentItem(2, false);
        ViewerTestSupport.idle();
        assertEquals("c.mp4", detail.getCurrentItem().displayName);
        // a video page shows the play button and the time read-out
        assertEquals(View.VISIBLE, detail.playBtn.getVisibility());
        // The read-out starts at zero before anything has played.
        assertEquals("0:00", detail.videoCurrentTimeView.getText().toString());
    }

    /** The page that shows the given item, once the pager has made it. */
    static DetailItemFragment page(BaseDetailFragment detail, String name) {
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        DetailItemFragment[] page = new DetailItemFragment[1];
        // Only pages whose view exists and whose item has the given display name count; the pager
        // makes pages as it needs them, so the search is retried until one appears.
        ViewerTestSupport.await(() -> (page[0] = (DetailItemFragment) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DetailItemFragment && f.getView() != null && name.equals(((DetailItemFragment) f).mediaItem.displayName))
                .findFirst().orElse(null)) != null);
        return page[0];
    }

    /** Lets the page's delayed work run (a tenth of a second at a time): is its zoom view shown? */
    static boolean zoomShown(DetailItemFragment page) {
        // Each call advances the main looper by 100 ms, so polling this through await lets delayed
        // loading work run instead of stalling.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return page.scaleImageView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPhotoReachedBySwipingGetsItsZoomView() {
        BaseGalleryDetailFragment detail = open(0);
        // Jumping to page 1 without animation checks that a page made after the first one still
        // gets its zoom view.
        detail.viewPager.setCurrentItem(1, false);
        DetailItemFragment swiped = page(detail, "b.png");
        assertTrue(ViewerTestSupport.await(() -> zoomShown(swiped)));
    }

    @Test
    public void aTapHidesAndShowsTheBars() {
        BaseGalleryDetailFragment detail = open(0);
        // Two toggles in a row must hide and then restore the bottom bar, each after idling so the
        // change has been applied.
        detail.getSystemUiController().toggleFullscreen();
        ViewerTestSupport.idle();
        assertEquals(View.GONE, detail.bottomControlBar.getVisibility());
        detail.getSystemUiController().toggleFullscreen();
        ViewerTestSupport.idle();
        assertEquals(View.VISIBLE, detail.bottomControlBar.getVisibility());
    }

    @Test
    public void rotationButtonLocksAndFreesWithAutoRotateOn() {
        // Setting accelerometer_rotation to 1 turns system auto-rotate on before the viewer opens,
        // which changes what the rotation button does.
        Settings.System.putInt(ViewerTestSupport.app.getContentResolver(), "accelerometer_rotation", 1);
        BaseGalleryDetailFragment detail = open(0);
        // With auto-rotate on, the first tap locks portrait and the second frees the screen to the
        // user's setting.
        menu(detail, R.id.cgallery_detail_action_scree_flip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.requireActivity().getRequestedOrientation());
        menu(detail, R.id.cgallery_detail_action_scree_flip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, detail.requireActivity().getRequestedOrientation());
    }

    @Test
    public void rotationButtonFlipsTheScreenWithAutoRotateOff() {
        BaseGalleryDetailFragment detail = open(0);
        // Without that setting written, one tap must request landscape rather than a lock.
        menu(detail, R.id.cgallery_detail_action_scree_flip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.requireActivity().getRequestedOrientation());
    }

    @Test
    public void muteIsRememberedForTheNextVideo() {
        // Item 2 is the video, and it starts muted.
        BaseGalleryDetailFragment detail = open(2);
        assertTrue(detail.videoMuted);
        detail.muteBtn.performClick();
        ViewerTestSupport.idle();
        assertFalse(detail.videoMuted);
        // getBoolean is given true as its default, so the test fails if the preference was never
        // written as well as if it was written true.
        assertFalse(detail.sharePreferenceManager.defaultPrefs.getBoolean("key-video-play-mute", true));
    }

    @Test
    public void editOpensTheEditor() {
        BaseGalleryDetailFragment detail = open(0);
        detail.bottomControlBar.mEditLayout.performClick();
        Intent next = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertNotNull(next);
        // The editor is checked by its class name string only; the intent is recorded, not
        // started.
        assertEquals("com.fenvaro.simpleeditor.SimpleEditorActivity", next.getComponent().getClassName());
    }

    @Test
    public void shareSendsTheItem() {
        BaseGalleryDetailFragment detail = open(0);
        detail.bottomControlBar.mShareLayout.performClick();
        Intent next = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be the item's content URI, which is what other apps receive through the
        // chooser.
        assertEquals(items.get(0).getContentUri(ViewerTestSupport.app), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void infoShowsTheItemsDetails() throws Exception {
        // EXIF is written into the first picture's file before the viewer opens, so the info
        // dialog reads these values.
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(items.get(0).path);
        exif.setAttribute("Make", "Acme");
        exif.setAttribute("Model", "X1");
        // The focal length is a rational: 425/100 is 4.25, shown as "4.25mm"; the aperture 1.8 is
        // shown as "f/1.8".
        exif.setAttribute("FocalLength", "425/100");
        exif.setAttribute("FNumber", "1.8");
        exif.saveAttributes();
        BaseGalleryDetailFragment detail = open(0);
        more(detail, R.id.cgallery_detail_action_info);
        app.dialog.MediaDetailDialog info = (app.dialog.MediaDetailDialog) detail.getChildFragmentManager().findFragmentByTag("MediaDetailDialog");
        assertEquals("a.png", info.name.getText().toString());
        assertEquals("40 x 30", info.resolution.getText().toString());
        // the camera's EXIF
        assertEquals("Acme X1", info.device.getText().toString());
        assertEquals("4.25mm", info.focalLength.getText().toString());
        assertEquals("f/1.8", info.aperture.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = app.timeline.TimeTabTest.ParisGeocoder.class)
    public void infoNamesThePlaceOfAPictureWithGpsThroughARenameALabelAndARestart() throws Exception {
        // A JPEG is made beside the set-up pictures, and the GPS tags are then written into it
        // through ExifInterface.
        java.io.File picture = new java.io.File(new java.io.File(items.get(0).path).getParentFile(), "red_sky.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // An 8 by 8 bitmap at quality 90 is enough to give a valid JPEG to tag.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(picture.getPath());
        exif.setLatLong(48.858, 2.295);
        exif.saveAttributes();
        // Registering the file in the media store makes it part of the gallery's media.
        MediaStoreProvider.scanFile(ViewerTestSupport.app, picture.getPath(), null);
        // the gallery's first load looks the place up and saves it in the app's database
        adjust.ConnectionCheck.getDataSource(ViewerTestSupport.app);
        com.fenvaro.photos.gallery.data.db.AppMediaDatabase db = ViewerTestSupport.indexed(java.util.Collections.emptyList());
        // The address lookup runs through the shadowed geocoder; waiting for a saved address means
        // the place is known before any viewer opens.
        assertTrue(ViewerTestSupport.await(() -> db.getMediaDao().getImagesWithLocation().stream().anyMatch(i -> i.address != null)));
        // another picture is renamed: the media store changes and the gallery reads it again
        android.content.ContentValues name = new android.content.ContentValues();
        name.put("_display_name", "renamed.png");
        ViewerTestSupport.app.getContentResolver().update(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items.get(1).id), name, null, null);
        // Run 0 adds a label before reading the info dialog. Run 1 first drops the loaded media
        // data and reads it again, so the place must survive both the label and the reload.
        for (int run = 0; run < 2; run++) {
            if (run == 1) app.gallery.data.MediaDataKit.drop();
            ViewerTestSupport.awaitIndex();
            // The sorted list is copied and the JPEG is found in it by path; the viewer is opened
            // at that index, so the picture must be in the reloaded list.
            List<MediaItem> shown = new java.util.ArrayList<>(app.gallery.data.MediaRepositoryProvider.instance.repository.getSortedImages());
            int index = 0;
            while (!shown.get(index).path.equals(picture.getPath())) index++;
            GalleryDetailActivity activity = ViewerTestSupport.open(shown, index).get();
            BaseGalleryDetailFragment detail = (BaseGalleryDetailFragment) activity.getDetailFragment();
            assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
            if (run == 0) {
                more(detail, R.id.cgallery_detail_action_add_label);
                app.detail3.AddLabelDialog label = (app.detail3.AddLabelDialog) detail.getParentFragmentManager().findFragmentByTag("AddLabelDialog");
                label.labelInput.setText("sunset");
                label.requireView().findViewById(R.id.detail_add_label_confirm).performClick();
                ViewerTestSupport.idle();
            }
            more(detail, R.id.cgallery_detail_action_info);
            app.dialog.MediaDetailDialog info = (app.dialog.MediaDetailDialog) detail.getChildFragmentManager().findFragmentByTag("MediaDetailDialog");
            // no street: the place starts with the city, not with a separator
            assertEquals("run " + run, "Paris, France", info.location.getText().toString());
        }
    }

    @Test
    public void renameAsksForTheNewNameAndRetitlesTheViewer() {
        BaseGalleryDetailFragment detail = open(0);
        // The title shows the name without its extension: "a" for "a.png".
        assertTrue(ViewerTestSupport.await(() -> "a".equals(detail.title.getText().toString())));
        more(detail, R.id.cgallery_detail_action_rename);
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // The dialog starts filled with that same base name.
        assertEquals("a", dialog.editText.getText().toString());
        dialog.editText.setText("beach");
        dialog.confirm.performClick();
        // the system grants the write: the file, and the toolbar, take the new name
        detail.onActivityResult(3, android.app.Activity.RESULT_OK, null);
        // Typing "beach" for "a.png" must give "beach.png" in the same folder, keeping the
        // extension.
        assertTrue(ViewerTestSupport.await(() -> new java.io.File(items.get(0).path).getParentFile().toPath().resolve("beach.png").toFile().exists()));
        assertTrue(ViewerTestSupport.await(() -> "beach".equals(detail.title.getText().toString())));
    }

    @Test
    public void copyToAlbumOpensThePicker() {
        BaseGalleryDetailFragment detail = open(0);
        more(detail, R.id.cgallery_detail_action_copy2Album);
        Intent next = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(GalleryPickerActivity.class.getName(), next.getComponent().getClassName());
        // With false as the default, the extra must be present and true.
        assertTrue(next.getBooleanExtra("key-select-album", false));
    }

    @Test
    public void setAsWallpaperOffersThePictureToOtherApps() {
        BaseGalleryDetailFragment detail = open(0);
        more(detail, R.id.cgallery_detail_action_setAsWallpaper);
        Intent chooser = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The wallpaper request carries the item's plain URI as its data, wrapped in a chooser.
        assertEquals(items.get(0).getUri(), attach.getData());
    }

    /** The page of the shown video, once the display hands its player a surface. */
    private static DetailItemFragment videoPage(BaseGalleryDetailFragment detail) {
        // The loop keeps the last child fragment whose item is the very current item object,
        // compared with ==.
        DetailItemFragment page = null;
        for (androidx.fragment.app.Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof DetailItemFragment && ((DetailItemFragment) f).mediaItem == detail.getCurrentItem()) page = (DetailItemFragment) f;
        }
        // The surface callback is called by hand with a 40 by 30 size, and that is what lets the
        // page's player go on.
        page.videoView.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 40, 30);
        return page;
    }

    @Test
    public void aVideoPlaysWithItsTimeReadOut() {
        // Tells Robolectric's media player that this video lasts 10,000 ms and prepares with no
        // delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(ViewerTestSupport.app, items.get(2).getUri()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
        BaseGalleryDetailFragment detail = open(2);
        DetailItemFragment page = videoPage(detail);
        assertTrue(ViewerTestSupport.await(() -> page.videoView.player.state == 3));
        detail.playBtn.performClick();
        assertTrue(ViewerTestSupport.await(() -> page.videoView.player.isPlaying()));
        // 2,500 ms of main-looper time passes; the read-out may land on 2 or 3 seconds, so the
        // pattern accepts either.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2_500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the read-out follows the playing position, about two and a half seconds in
        assertTrue(ViewerTestSupport.await(() -> detail.videoCurrentTimeView.getText().toString().matches("0:0[23]")));
    }

    @Test
    public void aVideoThatCannotBeOpenedShowsTheErrorDialog() {
        // Opening this video's data source makes the fake player throw an IOException, which the
        // page must turn into the error dialog.
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(ViewerTestSupport.app, items.get(2).getUri()),
                new java.io.IOException("unreadable"));
        BaseGalleryDetailFragment detail = open(2);
        videoPage(detail);
        assertTrue(ViewerTestSupport.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(ViewerTestSupport.app.getString(R.string.cgallery_video_play_error),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void swipingDownClosesTheViewer() {
        BaseGalleryDetailFragment detail = open(0);
        // The pager's child 0 is cast to a RecyclerView, whose holder at position 0 gives the
        // first page's layout to send touches to.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) detail.viewPager.getChildAt(0);
        View page = ((android.view.ViewGroup) pages.findViewHolderForAdapterPosition(0).itemView).findViewById(R.id.detail_item_layout);
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture starts at (100, 100). Ten moves, 20 ms apart, each add 40 px, and the lift
        // comes at y 500 after 220 ms: a 400 px drag straight down.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
        ViewerTestSupport.idle();
        // A drag that long downward must finish the activity.
        assertTrue(detail.requireActivity().isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ViewerDetailTest.Printer.class)
    public void printHandsThePictureToThePrintService() {
        BaseGalleryDetailFragment detail = open(0);
        more(detail, R.id.cgallery_detail_action_print);
        // The shadow stores the job name it was given, which must be the display name of item 0.
        assertEquals("a.png", Printer.job);
    }

    /** The print service: records the job it is handed. */
    @org.robolectric.annotation.Implements(android.print.PrintManager.class)
    public static class Printer {
        /**
         * Static, so the test can read what the shadow instance recorded.
         */
        static String job;

        @org.robolectric.annotation.Implementation
        protected android.print.PrintJob print(String name, android.print.PrintDocumentAdapter adapter, android.print.PrintAttributes attributes) {
            job = name;
            // No PrintJob is built; only the name is kept.
            return null;
        }
    }

    /** An entry of the bottom bar's "more" menu. */
    private static void more(BaseGalleryDetailFragment detail, int id) {
        // Goes straight to the fragment's item listener with a fake menu item, skipping the popup
        // menu, then idles for posted work.
        detail.onItemAction.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(id));
        ViewerTestSupport.idle();
    }

}
