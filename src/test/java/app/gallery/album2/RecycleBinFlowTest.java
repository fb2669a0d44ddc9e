/*
 * Builds images in DCIM/Camera with VaultFixture, marks some trashed through the content resolver,
 * hosts RecycleBinFragment in HomeActivity and compares what the bin shows with the media store.
 * uriOf and trash play the system side: they look up an image by display name and flip its
 * IS_TRASHED flag. onAll plays a user action on the whole bin, applies the captured system request
 * through MediaStoreProvider.applyRequest and only then reports the result to the fragment, so the
 * store has already changed when the fragment hears it.
 */
package app.gallery.album2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import host.media.MediaStoreProvider;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
import app.album.ImageItem;
import app.album.MediaItem;
import app.privacy.VaultFixture;
import app.support.TrashedMediaHelper;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import media.MediaListChange;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recycle bin: trashed items with their deadline, restore, delete forever and the purge. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinFlowTest {
    /**
     * One day in milliseconds, 86,400,000, the unit of System.currentTimeMillis and recycledDate.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Assumes an image with that display name exists. With several matches, the first row returned
     * is used.
     */
    static Uri uriOf(ContentResolver resolver, String name) {
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_display_name=?", new String[]{name}, null)) {
            c.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
    }

    /** What the system does once the user allows the app's trash request. */
    static void trash(ContentResolver resolver, Uri uri, boolean trashed) {
        // Passing false writes 0, which takes the item out of the bin again. The update targets
        // the item's own uri, so no selection is needed.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.IS_TRASHED, trashed ? 1 : 0);
        resolver.update(uri, values, null, null);
    }

    /**
     * Keeps list order, so the assertions compare order as well as content.
     */
    private static List<String> names(List<? extends MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.displayName);
        }
        return names;
    }

    @Test
    public void theBinListsTrashedItemsWithTheirDeadline() throws Exception {
        VaultFixture.start();
        File camera = VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera");
        VaultFixture.image(camera, "kept.png", 40, 30);
        VaultFixture.image(camera, "old.png", 40, 30);
        ContentResolver resolver = VaultFixture.app().getContentResolver();
        // Only old.png is trashed. kept.png must not appear in the bin.
        trash(resolver, uriOf(resolver, "old.png"), true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecycleBinFragment bin = new RecycleBinFragment();
        // commitNow attaches the fragment synchronously, so requireView works once the albums have
        // loaded.
        home.getSupportFragmentManager().beginTransaction().add(R.id.child_fragment_container, bin).commitNow();
        // The albums LiveData is filled asynchronously, and its first non-null value means the
        // bin's list has been read.
        VaultFixture.await(() -> bin.getMediaViewModel().albums.getValue() != null);
        TextView hint = bin.requireView().findViewById(R.id.cgallery_recycleBin_hint);
        assertTrue(hint.getText().toString().contains("30"));
        assertEquals(List.of("old.png"), shown(bin));

        ArrayList<ImageItem> trashed = TrashedMediaHelper.getTrashedImages(resolver);
        assertEquals(List.of("old.png"), names(trashed));
        // recycledDate is a deadline in milliseconds. For an item trashed moments ago, left is
        // just under 30 × DAY = 2,592,000,000, which matches the 30 in the hint.
        long left = trashed.get(0).recycledDate - System.currentTimeMillis();
        assertTrue(left > 29 * DAY && left <= 30 * DAY);
    }

    private static List<String> shown(RecycleBinFragment bin) {
        List<String> names = new ArrayList<>();
        // The bin publishes its items as a MediaListChange, and its mediaItems are read in order.
        for (Object item : ((MediaListChange) bin.getMediaViewModel().albums.getValue()).mediaItems) {
            names.add(((MediaItem) item).displayName);
        }
        return names;
    }

    /** The user taps a bottom-bar action on everything in the bin and allows the system's request. */
    private static void onAll(RecycleBinFragment bin, int action, int requestCode) {
        // the grid may still be taking the list in: select all once it holds the items
        VaultFixture.await(() -> {
            // Select-all is clicked only while nothing is selected, so later polls do not click it
            // again.
            if (bin.selectedItems.isEmpty()) {
                bin.selectTopView.findViewById(R.id.select_all).performClick();
            }
            return !bin.selectedItems.isEmpty();
        });
        bin.getSelectBottomControlBar().findViewById(action).performClick();
        // A one-element array holds the intent that await found, because the lambda cannot assign
        // a local variable.
        Intent[] request = new Intent[1];
        VaultFixture.await(() -> (request[0] = shadowOf(bin.requireActivity()).getNextStartedActivity()) != null);
        // Carries out the request on the media store as the system would once the user allows it.
        MediaStoreProvider.applyRequest(VaultFixture.app(), request[0]);
        // -1 is Activity.RESULT_OK. Callers pass the request code that matches the action they
        // tapped.
        bin.onActivityResult(requestCode, -1, null);
    }

    @Test
    public void restoreAndDeleteForeverEmptyTheBinAndExpiredItemsAreNotListed() throws Exception {
        VaultFixture.start();
        File camera = VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera");
        VaultFixture.image(camera, "back.png", 40, 30);
        File gone = VaultFixture.image(camera, "gone.png", 40, 30);
        VaultFixture.image(camera, "expired.png", 40, 30);
        ContentResolver resolver = VaultFixture.app().getContentResolver();
        Uri back = uriOf(resolver, "back.png");
        Uri goneUri = uriOf(resolver, "gone.png");
        Uri expired = uriOf(resolver, "expired.png");
        trash(resolver, back, true);
        trash(resolver, expired, true);
        ContentValues past = new ContentValues();
        // DATE_EXPIRES is in seconds, unlike the millisecond clock, so this puts the expiry
        // 172,800 s (two days) in the past.
        past.put(MediaStore.MediaColumns.DATE_EXPIRES, System.currentTimeMillis() / 1000 - 2 * 24 * 3600);
        resolver.update(expired, past, null, null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecycleBinFragment bin = new RecycleBinFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.child_fragment_container, bin).commitNow();
        VaultFixture.await(() -> bin.getMediaViewModel().albums.getValue() != null);
        // expired.png is trashed but past its expiry, and gone.png is not trashed yet, so only
        // back.png shows.
        assertEquals(List.of("back.png"), shown(bin));
        onAll(bin, R.id.select_recover_layout, 7);
        // Restoring keeps the row's id, so the name still resolves to the same uri.
        assertEquals(back, uriOf(resolver, "back.png"));
        VaultFixture.await(() -> shown(bin).isEmpty());

        trash(resolver, goneUri, true);
        // refreshData reloads the bin after gone.png is trashed in the store.
        bin.refreshData();
        VaultFixture.await(() -> shown(bin).equals(List.of("gone.png")));
        onAll(bin, R.id.select_delete_layout, 2);
        VaultFixture.await(() -> shown(bin).isEmpty());
        assertTrue(TrashedMediaHelper.getTrashedImages(resolver).isEmpty());
        // Deleting for good removes the file from disk as well as the row.
        assertFalse(gone.exists());
    }
}
