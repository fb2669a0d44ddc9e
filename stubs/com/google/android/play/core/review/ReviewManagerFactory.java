// Stand-in for Google Play's in-app review library (com.google.android.play.core.review.
// ReviewManagerFactory): hands out the stand-in manager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
