package util;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

import app.security.SecurePrefs;

/**
 * The app's theme setting: "key_theme" in the default preferences holds -1 (follow the system),
 * 0 (light) or 1 (dark). One instance per process, loaded from the preferences on first use.
 */
public final class ThemeHelper {
    private static ThemeHelper instance;

    /** The application context, read for the system's night mode. */
    public final WeakReference<Context> contextRef;
    public final SecurePrefs prefs;
    /** -1 follow the system, 0 light, 1 dark. */
    public int savedTheme;

    private ThemeHelper(Context context) {
        contextRef = new WeakReference<>(context);
        prefs = SecurePrefs.getInstance(context);
        savedTheme = prefs.defaultPrefs.getInt("key_theme", -1);
    }

    public static synchronized ThemeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether the dark theme applies: the saved choice, or the system's night mode when it follows the system. */
    public boolean isDarkTheme() {
        if (savedTheme == 1) {
            return true;
        }
        if (savedTheme == 0) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
