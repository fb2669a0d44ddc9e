/*
 * Runs the cleaner against images written through VaultFixture. The first test writes two
 * screenshots, one camera image and one image marked trashed. It checks the scan's totals and
 * cards, then checks that the screenshots card starts CleanMediaActivity with card 2. The second
 * test opens card 2 directly, selects all and confirms the delete. It completes the started
 * request by hand with MediaStoreProvider.applyRequest and reports result -1 (RESULT_OK) before
 * checking that both files are gone.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import app.dialog.DeleteDialog;
import app.privacy.VaultFixture;
import com.fenvaro.photos.gallery.ui.activity.CleanMediaActivity;
import com.fenvaro.photos.gallery.ui.activity.PhotosCleanActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.media.MediaStoreProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cleaner: the scan with its cards, and deleting a card's items. */
@RunWith(RobolectricTestRunner.class)
public class CleanerFlowTest {
    @Test
    public void theScanShowsTotalsAndCardsAndACardOpensItsItems() throws Exception {
        VaultFixture.start();
        File shots = VaultFixture.publicDir(Environment.DIRECTORY_PICTURES, "Screenshots");
        VaultFixture.image(shots, "s1.png", 60, 40);
        VaultFixture.image(shots, "s2.png", 60, 40);
        VaultFixture.image(VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera"), "c.png", 60, 40);
        File trashed = VaultFixture.image(VaultFixture.publicDir(Environment.DIRECTORY_DCIM, "Camera"), "t.png", 60, 40);
        ContentValues values = new ContentValues();
        // Marks t.png as trashed in the media store by matching its display name.
        values.put(MediaStore.MediaColumns.IS_TRASHED, 1);
        VaultFixture.app().getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                "_display_name=?", new String[]{trashed.getName()});

        PhotosCleanActivity activity = Robolectric.buildActivity(PhotosCleanActivity.class).setup().get();
        CleanFragment clean = (CleanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        VaultFixture.await(() -> clean.totalLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, clean.scanningLayout.getVisibility());
        assertTrue(clean.progressText.getText().toString().contains("100"));
        // Four images are written, one of them marked trashed, and the total shown is 3.
        assertEquals("3", clean.imageSizeText.getText().toString());
        // The two files in Pictures/Screenshots are counted on the screenshots card.
        assertEquals(2, clean.screenShotView.cleanItem.imageSize);
        assertEquals(View.VISIBLE, clean.screenShotView.sizeView.getVisibility());
        // One image is counted on this card.
        assertEquals(1, clean.recyclerCleanView.cleanItem.imageSize);
        // Cards with nothing matched show their not-found view instead of a count.
        assertEquals(View.VISIBLE, clean.overSizeVideoView.notFoundView.getVisibility());
        assertEquals(View.VISIBLE, clean.downloadVideoView.notFoundView.getVisibility());

        clean.screenShotView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanMediaActivity.class.getName(), open.getComponent().getClassName());
        // The extra carries card number 2, the same value the second test passes directly.
        assertEquals(2, open.getIntExtra("key-clean-item", 0));
    }

    @Test
    public void selectingAllScreenshotsAndDeletingRemovesThem() throws Exception {
        VaultFixture.start();
        File shots = VaultFixture.publicDir(Environment.DIRECTORY_PICTURES, "Screenshots");
        File s1 = VaultFixture.image(shots, "s1.png", 60, 40);
        File s2 = VaultFixture.image(shots, "s2.png", 60, 40);
        Intent intent = new Intent(VaultFixture.app(), CleanMediaActivity.class).putExtra("key-clean-item", 2);
        CleanMediaActivity activity = Robolectric.buildActivity(CleanMediaActivity.class, intent).setup().get();
        CleanMediaFragment media = (CleanMediaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the fragment to finish loading before the delete button is checked.
        VaultFixture.await(() -> media.photoCount == 2);
        assertEquals(View.VISIBLE, media.deleteText.getVisibility());

        media.selectTopView.findViewById(R.id.select_all).performClick();
        VaultFixture.idle();
        assertEquals(2, media.selectedItems.size());
        // The expected label is built from the combined byte length of both files, passed through
        // k3_2.e.
        assertEquals(activity.getString(R.string.clean_delete_text,
                com.google.android.gms.internal.measurement.k3_2.e(s1.length() + s2.length())), media.deleteText.getText().toString());
        media.deleteText.performClick();
        ((DeleteDialog) ShadowDialog.getLatestDialog()).confirm.performClick();
        // A one-element array lets the lambda store the started intent, since a lambda can capture
        // only effectively final locals.
        Intent[] request = new Intent[1];
        VaultFixture.await(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The delete ends in a started request. The test applies it to the media store itself,
        // then delivers request code 2 with result -1 as that request's answer.
        MediaStoreProvider.applyRequest(VaultFixture.app(), request[0]);
        media.onActivityResult(2, -1, null);
        VaultFixture.await(() -> media.photoCount == 0);
        assertFalse(media.progressDialog.isShowing());
        assertFalse(s1.exists() || s2.exists());
        // With no items left, the delete button is hidden.
        assertEquals(View.GONE, media.deleteText.getVisibility());
    }
}
