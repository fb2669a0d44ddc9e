package promotion.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.s_2;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The rate dialog the home screen shows on back until the user has rated: "Rate" starts the
 * store's in-app review and records APP_RATE in the default preferences, so later backs go to
 * the exit flow; "Exit" closes the home screen.
 */
public final class RateDialogFragment extends s_2 {
    @Override
    public Dialog t0(Bundle savedInstanceState) {
        Activity activity = i0();
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("APP_RATE", true).apply();
                    ReviewManager manager = ReviewManagerFactory.create(activity);
                    manager.requestReviewFlow().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            manager.launchReviewFlow(activity, task.getResult());
                        }
                    });
                })
                .setNegativeButton(R.string.rate_exit, (dialog, which) -> activity.finish())
                .create();
    }
}
