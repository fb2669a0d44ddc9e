// Stand-in for Google Play's in-app review library (com.google.android.play.core.review.ReviewInfo).
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
