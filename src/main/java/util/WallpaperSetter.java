/*
 * A fragment with no context makes the call do nothing, and an unreadable file or failed wallpaper
 * write is only logged, so callers get no sign of failure.
 */
package util;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Sets the system wallpaper straight from an image file, for builds without a working chooser. */
public final class WallpaperSetter {
    private WallpaperSetter() {
    }

    public static void setWallpaper(Fragment fragment, String path) {
        // getContext is null once the fragment is detached.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // try-with-resources closes the file stream whether or not setStream succeeds.
        try (InputStream stream = new FileInputStream(path)) {
            WallpaperManager.getInstance(context).setStream(stream);
        } catch (IOException e) {
            Log.e("WallpaperSetter", "setWallpaper: ", e);
        }
    }
}
