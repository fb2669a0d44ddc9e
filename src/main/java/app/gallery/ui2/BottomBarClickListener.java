/*
 * Click handler for a GalleryDetailBottomControlBar that routes by the type given at construction.
 * Type 0 flips the bar's favourite state, and types 1, 2 and any other value report to the bar's
 * BannerCallbacks.
 */
package app.gallery.ui2;

import android.view.View;

import app.ads.callbacks.BannerCallbacks;

import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar;
import com.google.android.gms.internal.play_billing.m0_2;

public final class BottomBarClickListener implements View.OnClickListener {
    public final int type;
    public final GalleryDetailBottomControlBar bar;

    public BottomBarClickListener(GalleryDetailBottomControlBar bar, int type) {
        this.type = type;
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        GalleryDetailBottomControlBar bar = this.bar;
        switch (type) {
            case 0:
                int defaultState = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                // The callback is given bar.favorited read after the setter, so it sees whatever
                // state setMFavorited left.
                bar.setMFavorited(!bar.favorited);
                BannerCallbacks callback = bar.getMCallback();
                // Without a callback the click still toggles the favourite state but notifies
                // nobody.
                if (callback != null) {
                    callback.onVisibilityChanged(bar.favorited);
                    return;
                }
                return;
            // Types 1, 2 and the default only notify, calling onAdDestroyed, onAdLoaded and
            // onAdOpened respectively, and do nothing when the bar has no callback.
            case 1:
                int defaultState2 = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                BannerCallbacks callback2 = bar.getMCallback();
                if (callback2 != null) {
                    callback2.onAdDestroyed();
                    return;
                }
                return;
            case 2:
                int defaultState3 = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                BannerCallbacks callback3 = bar.getMCallback();
                if (callback3 != null) {
                    callback3.onAdLoaded();
                    return;
                }
                return;
            default:
                int defaultState4 = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                BannerCallbacks callback4 = bar.getMCallback();
                if (callback4 != null) {
                    callback4.onAdOpened();
                    return;
                }
                return;
        }
    }
}
