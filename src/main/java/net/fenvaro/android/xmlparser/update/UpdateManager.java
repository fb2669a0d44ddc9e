package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * Asks the store whether a newer version is out (Play in-app update API). The home screen checks
 * quietly; the settings screen's "check update" also says when the app is up to date. An
 * available update opens the store page.
 */
public final class UpdateManager {
    private static final String TAG = "UpdateManager";

    /** The quiet check of the home screen. */
    public void checkForUpdate(Activity activity) {
        check(activity, false);
    }

    /** The check of the settings screen: tells the user when no update is available. */
    public void checkInAppUpdate(Activity activity) {
        check(activity, true);
    }

    private void check(Activity activity, boolean report) {
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnCompleteListener(task -> {
            if (activity.isFinishing()) {
                return;
            }
            if (!task.isSuccessful()) {
                Log.w(TAG, "Update check failed", task.getException());
                return;
            }
            boolean available = task.isSuccessful()
                    && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
            if (available) {
                ads.AdUtils.openStore(activity, activity.getPackageName(), "");
            } else {
                Log.i(TAG, "No update available");
                if (report) {
                    Toast.makeText(activity, R.string.update_no_update, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
