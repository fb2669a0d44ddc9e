/*
 * Records in the default preferences that the user chose to rate, then asks the Play review API
 * for a review flow and launches it once the request succeeds.
 */
package promo;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/** The settings screen's "rate us": starts the store's in-app review and records APP_RATE. */
public final class RateHelper {
    private RateHelper() {
    }

    public static void showRateDialog(Activity activity) {
        // The flag is written before the review request, so it is set even if the review flow
        // never appears.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("APP_RATE", true).apply();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            // A failed request is dropped without any fallback.
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
