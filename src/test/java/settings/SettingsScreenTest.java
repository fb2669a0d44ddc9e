/*
 * Opens settings through the home menu and drives each row as a user would. For each choice it
 * checks the stored preference, the effect on the running app, and the row's displayed label.
 * choose and text wrap the repeated click-row-then-dialog steps and the label reads. One test
 * covers theme, screen rotation, timeline grouping and the slideshow interval; the other covers
 * the rate, update, privacy and feedback rows and the intents they start.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import promo.PromoT11Support;
import slideshow.SlideShowSettings;

/** The settings screen opened from the home menu: each choice persists and takes effect. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Reads a row's current label as a plain string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a row's dialog, checks the given radio button and confirms. */
    private static void choose(View root, int row, int radio) {
        root.findViewById(row).performClick();
        // The settings dialogs are plain Dialogs, so the latest shown dialog is the one this click
        // opened.
        Dialog dialog = PromoT11Support.latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(radio).performClick();
        // The choice applies only on OK; idling then lets posted work, such as a night-mode
        // change, run before the assertions.
        dialog.findViewById(R.id.dialog_setting_ok).performClick();
        PromoT11Support.idle();
    }

    @After
    public void followTheSystemAgain() {
        // The default night mode is process-wide static state, so without this reset the light
        // mode chosen in one test would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void themeRotationTimelineAndSlideshowChoicesPersistAndApply() {
        HomeActivity home = PromoT11Support.startHome();
        SettingsFragment settings = PromoT11Support.openSettings(home);
        assertNotNull(settings);
        View root = settings.requireView();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // On a fresh start the theme row shows follow-system and the view row shows month.
        assertEquals(home.getString(R.string.follow_system), text(root, R.id.setting_theme_content));
        assertEquals(home.getString(R.string.setting_view_month), text(root, R.id.setting_view_content));
        // no banner ever fills
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.gallery_bannerAd)).getChildCount());

        // The second theme radio is light: it is stored as 0, applied as MODE_NIGHT_NO, and
        // labelled with the white swatch string.
        choose(root, R.id.setting_theme_layout, R.id.dialog_setting_radio2);
        assertEquals(0, prefs.getInt("key_theme", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(home.getString(R.string.rte_swatch_button_white), text(root, R.id.setting_theme_content));

        // The first rotation radio fixes portrait: it is stored as 0 and applied at once to the
        // home activity's requested orientation.
        choose(root, R.id.setting_screen_flip_layout, R.id.dialog_setting_radio1);
        assertEquals(0, prefs.getInt("key_screen_flip", -1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertEquals(home.getString(R.string.setting_screen_fixed_vertical), text(root, R.id.setting_screen_flip_content));

        choose(root, R.id.setting_view_layout, R.id.dialog_setting_radio1);
        // The first view radio stores 2 and shows day; the default of 1 passed to getInt is used
        // only when nothing is stored.
        assertEquals(2, prefs.getInt("key-time-line-type", 1));
        assertEquals(home.getString(R.string.setting_view_day), text(root, R.id.setting_view_content));

        root.findViewById(R.id.setting_slide_show_layout).performClick();
        Dialog slideshow = PromoT11Support.latestDialog();
        EditText interval = slideshow.findViewById(R.id.cgallery_slide_show_time_input);
        interval.setText("150"); // out of range: the previous value comes back
        // The rejection happens as the text changes, before confirm, so the field already shows
        // the current interval of 3.
        assertEquals("3", interval.getText().toString());
        interval.setText("7");
        slideshow.findViewById(R.id.cgallery_slide_show_confirm).performClick();
        assertEquals(7, prefs.getInt("key-interval-time", 3));
        // Confirm writes the preference and also updates the interval held by the
        // SlideShowSettings instance.
        assertEquals(7, SlideShowSettings.getInstance(home).interval);
        // The label appends "s" to the number of seconds.
        assertEquals("7s", text(root, R.id.setting_slide_show_content));
    }

    @Test
    public void rateUpdatePrivacyAndFeedbackRows() {
        HomeActivity home = PromoT11Support.startHome();
        View root = PromoT11Support.openSettings(home).requireView();

        root.findViewById(R.id.setting_rate_layout).performClick();
        // The rate row records APP_RATE straight away, with no dialog in between.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("APP_RATE", false));

        root.findViewById(R.id.setting_update_layout).performClick();
        PromoT11Support.idle();
        // The update check finds nothing and reports it in a toast, which appears only after
        // idling.
        assertEquals(home.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast());

        // Clears any activity started earlier, so the next started activity is the one the privacy
        // row launches.
        shadowOf(home).clearNextStartedActivities();
        root.findViewById(R.id.setting_privacy_layout).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Only the presence of the URL is checked, not its value.
        assertNotNull(privacy.getStringExtra("privacy_url"));

        root.findViewById(R.id.setting_feadback_layout).performClick();
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Settings passes ui_mode 1 to the feedback screen; that screen's own test shows that 2
        // switches it to night mode.
        assertEquals(1, feedback.getIntExtra("ui_mode", 0));
    }
}
