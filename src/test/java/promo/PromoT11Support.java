package promo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the purchases, ads, promotion and settings tests. */
public final class PromoT11Support {
    private PromoT11Support() {}

    /**
     * A fresh process: each Robolectric test has a new Application, so the app's process-wide
     * singletons (the preference holders, the promotion list's once-flag) are dropped first.
     */
    public static void freshProcess() {
        app.security.SecurePrefs.instance = null;
        try {
            java.lang.reflect.Field theme = util.ThemeHelper.class.getDeclaredField("instance");
            theme.setAccessible(true);
            theme.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ads.AdUtils.initialized = false;
        promotion.applist.AdUtils.prefs = null;
    }

    /** The home screen as the launcher opens it once the media permission is granted. */
    public static HomeActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(host.media.MediaStoreProvider.class, "media");
        return launchHome();
    }

    /** The home screen on the media store a test has already set up. */
    public static HomeActivity launchHome() {
        freshProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Opens the settings screen from the home toolbar's menu, as the user does. */
    public static settings.SettingsFragment openSettings(HomeActivity home) {
        home.homeFragment.getToolbarMenuItemClickListener().onMenuItemClick(
                new org.robolectric.fakes.RoboMenuItem(gallery.photomanager.photogallery.hidepictures.R.id.cgallery_action_setting));
        idle();
        return (settings.SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
    }

    /** The dialog shown last (the settings dialogs are plain dialogs). */
    public static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
