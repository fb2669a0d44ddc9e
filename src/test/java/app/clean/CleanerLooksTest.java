/*
 * Renders the cleaner and a card's list on a 360 by 640 dp xhdpi screen with native graphics, so
 * views have real sizes and pixels for Looks to check. back() asserts the toolbar title and an
 * opaque window background, then returns the toolbar's first ImageButton child, which is tapped to
 * close each screen. The test opens the cleaner, then card 3, then card 2 with two screenshots,
 * where select all and delete must lead to a showing DeleteDialog.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import app.dialog.DeleteDialog;
import app.privacy.VaultFixture;
import com.fenvaro.photos.gallery.ui.activity.CleanMediaActivity;
import com.fenvaro.photos.gallery.ui.activity.PhotosCleanActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The cleaner and a card's list on a phone: opaque windows, a back button and a title, and a delete that asks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerLooksTest {
    /** The toolbar's back button, once its title shows. */
    private static View back(Activity activity, int toolbar) {
        Toolbar bar = activity.findViewById(toolbar);
        assertEquals(activity.getString(R.string.clean_title), bar.getTitle().toString());
        // An alpha of 255 means fully opaque, so nothing underneath shows through the window.
        assertEquals("see-through", 255, activity.getWindow().getDecorView().getBackground().getAlpha());
        // The toolbar's navigation button is one of its ImageButton children; the first one found
        // is taken.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                Looks.assertShown("back", bar.getChildAt(i));
                return bar.getChildAt(i);
            }
        }
        // Reached only when the toolbar has no ImageButton child.
        throw new AssertionError("no back button");
    }

    private static CleanMediaActivity open(int card) {
        Intent intent = new Intent(VaultFixture.app(), CleanMediaActivity.class).putExtra("key-clean-item", card);
        CleanMediaActivity activity = Robolectric.buildActivity(CleanMediaActivity.class, intent).setup().get();
        // Idles so the fragment's load runs before the activity is returned.
        VaultFixture.idle();
        return activity;
    }

    @Test
    public void theCleanerAndItsListAreOpaqueAndBackAndDeleteWork() throws Exception {
        VaultFixture.start();
        File shots = VaultFixture.publicDir(Environment.DIRECTORY_PICTURES, "Screenshots");
        VaultFixture.image(shots, "s1.png", 60, 40);
        VaultFixture.image(shots, "s2.png", 60, 40);
        PhotosCleanActivity cleaner = Robolectric.buildActivity(PhotosCleanActivity.class).setup().get();
        CleanFragment clean = (CleanFragment) cleaner.getSupportFragmentManager().findFragmentById(R.id.container);
        VaultFixture.await(() -> clean.totalLayout.getVisibility() == View.VISIBLE);
        Looks.assertShown("screenshots card", clean.screenShotView);
        Looks.tap(back(cleaner, R.id.clean_toolbar));
        // Tapping back must finish the cleaner.
        assertTrue(cleaner.isFinishing());

        // a card with nothing in it shows the toolbar; one with items its select bar and delete
        CleanMediaActivity empty = open(3);
        Looks.tap(back(empty, R.id.clean_media_toolbar));
        assertTrue(empty.isFinishing());
        CleanMediaActivity activity = open(2);
        CleanMediaFragment media = (CleanMediaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        VaultFixture.await(() -> media.photoCount == 2);
        Looks.assertShown("select all", media.selectTopView.findViewById(R.id.select_all));
        Looks.tap(media.selectTopView.findViewById(R.id.select_all));
        // Select all picks both screenshots.
        assertEquals(2, media.selectedItems.size());
        Looks.assertShown("delete", media.deleteText);
        Looks.tap(media.deleteText);
        // The tap only opens the dialog; nothing is deleted in this test.
        assertTrue(((DeleteDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
