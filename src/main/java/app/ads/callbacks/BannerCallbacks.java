/*
 * Callback contract for banner lifecycle events: visibility changes, view attachment, impression,
 * open, close, load, leaving the app and destroy.
 */
package app.ads.callbacks;

import android.view.View;

public interface BannerCallbacks {
    void onVisibilityChanged(boolean visible);
    void onViewAttached(View view);
    void onAdLeftApp();
    void onAdImpression();
    void onAdClosed();
    void onAdOpened();
    void onAdLoaded();
    void onAdDestroyed();
}
