/*
 * Opens the home screen's dialogs one after another within a single test, on a phone configuration
 * with native graphics. The dialogs are create album, delete, album sort, theme and slideshow
 * interval. shown takes the latest dialog, runs pending work, and asserts that the first child of
 * its content view has a background. Each step taps controls through Looks and checks the effect:
 * the started intent's album name, a launched intent sender request, or a stored preference value.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.InputDialog;
import app.menu.HomeFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import promo.PromoT11Support;

/** The home screen's dialogs on a phone: each shows its controls on its own background, and a tap on OK does its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogLooksTest {
    @After
    public void tearDown() {
        HomeScreenSupport.finish();
        // The default night mode is static, so it is set back here in case the theme dialog
        // changed it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The latest dialog, whose layout draws a background over the transparent window. */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles first so the dialog's layout is in place before its content is read.
        HomeScreenSupport.idle();
        // Fails with the message see-through when the content's first child has no background
        // drawable.
        assertNotNull("see-through", ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        return dialog;
    }

    @Test
    public void createAlbumDeleteSortThemeAndSlideshowDialogs() throws Exception {
        HomeScreenSupport.addMedia(2, false);
        HomeActivity activity = HomeScreenSupport.start();
        HomeFragment home = activity.homeFragment;
        home.toolbar.getMenu().performIdentifierAction(R.id.cgallery_action_create_album, 0);
        InputDialog input = (InputDialog) shown();
        input.editText.setText("x");
        Looks.assertShown("clear", input.delete);
        // The clear button must empty the field.
        Looks.tap(input.delete);
        assertEquals("", input.editText.getText().toString());
        input.editText.setText("Trip");
        Looks.assertShown("create OK", input.confirm);
        Looks.tap(input.confirm);
        // OK with a name starts the picker, which receives that name as key-album-name.
        assertEquals("Trip", shadowOf(activity).getNextStartedActivity().getStringExtra("key-album-name"));

        // The photos grid must report three items before its rows are used.
        assertTrue(HomeScreenSupport.await(() -> home.photosFragment.getAdapter() != null && home.photosFragment.getAdapter().getItemCount() == 3));
        RecyclerView grid = HomeScreenSupport.list(home.photosFragment.requireView());
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(grid, 1) != null));
        // A long press on row 1 enters select mode, which makes the bottom bar's delete item
        // available.
        HomeScreenSupport.click(HomeScreenSupport.row(grid, 1), true);
        HomeScreenSupport.idle();
        home.photosFragment.getSelectBottomControlBar().findViewById(R.id.select_delete_layout).performClick();
        Dialog delete = shown();
        Looks.assertShown("delete OK", delete.findViewById(R.id.confirm));
        Looks.tap(delete.findViewById(R.id.confirm));
        // Confirming the delete must launch an intent sender request instead of finishing
        // silently.
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());

        // The sort action is used on the albums page, so the pager is switched there first.
        home.viewPager.setCurrentItem(1, false);
        home.toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        Dialog sort = shown();
        // Taps name mode, ascending order and then OK, in that order.
        for (int id : new int[] {R.id.dialog_sort_mode_name, R.id.dialog_sort_order_ascending, R.id.dialog_sort_ok}) {
            Looks.assertShown("sort choice", sort.findViewById(id));
            Looks.tap(sort.findViewById(id));
        }
        // The name choice must leave 1 under key-album-sort-mode in the secure default prefs.
        assertEquals(1, app.security.SecurePrefs.Companion.getInstance(activity).defaultPrefs.getInt("key-album-sort-mode", 0));

        // openSettings returns the settings fragment whose view holds the rows for the last two
        // dialogs.
        View settings = PromoT11Support.openSettings(activity).requireView();
        settings.findViewById(R.id.setting_theme_layout).performClick();
        Dialog theme = shown();
        // Picks the second radio button and confirms; key_theme must then read 0, with -1 only as
        // the absent default.
        for (int id : new int[] {R.id.dialog_setting_radio2, R.id.dialog_setting_ok}) {
            Looks.assertShown("theme choice", theme.findViewById(id));
            Looks.tap(theme.findViewById(id));
        }
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_theme", -1));

        settings.findViewById(R.id.setting_slide_show_layout).performClick();
        Dialog slideshow = shown();
        ((EditText) slideshow.findViewById(R.id.cgallery_slide_show_time_input)).setText("7");
        Looks.assertShown("slideshow OK", slideshow.findViewById(R.id.cgallery_slide_show_confirm));
        Looks.tap(slideshow.findViewById(R.id.cgallery_slide_show_confirm));
        // The typed 7 must be saved; 3 is only the fallback for a missing key.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(activity).getInt("key-interval-time", 3));
    }
}
