/*
 * Builds an AdOverlayInfoParcel from the stored ad config, ad response, web view, host and
 * optional video controller, then passes it to showOverlay on the shared ThemeHelper. The
 * constructor stores each collaborator once, and z casts them back to the types the constructor
 * accepted. z reads the controller state only when useVideoController is set and packs it, with
 * isFinal and the config's O flag, into an OverlayConfig. It then notifies the callback, resolves
 * the screen orientation and assembles the parcel.
 */
package ads.overlay;

import util.ThemeHelper;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.bp0;
import com.google.android.gms.internal.ads.fw;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.p01;
import com.google.android.gms.internal.ads.p50;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.pu;
import com.google.android.gms.internal.ads.r50;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.yo0;
import com.google.android.gms.internal.ads.yr;
import com.google.android.gms.internal.play_billing.j1_2;

import core.AdGlobals;
import core.OverlayConfig;

import targeting.OrientationTarget;

import logging.AdLog;

/**
 * The fields are typed as Object, so the casts in z depend on the constructor's parameter types.
 */
public final class OverlayInfoBuilder implements r50 {

    public final Object adHost;

    public final Object listenerTarget;

    public final Object adConfig;

    public final Object webView;

    public final Object adResponse;

    public final boolean useVideoController;

    public final Object videoController;

    public OverlayInfoBuilder(yr adHost, gs listenerTarget, yo0 adConfig, wu webView, ip0 adResponse, boolean useVideoController, pi videoController) {
        this.adHost = adHost;
        this.listenerTarget = listenerTarget;
        this.adConfig = adConfig;
        this.webView = webView;
        this.adResponse = adResponse;
        this.useVideoController = useVideoController;
        this.videoController = videoController;
    }

    @Override // com.google.android.gms.internal.ads.r50
    public final void z(boolean isFinal, Context context, l10 callback) {
        // The listener target is cast to p01 and passed through j1_2.X, and its L field later
        // supplies the overlay object for the parcel.
        fw listenerFw = (fw) j1_2.X((p01) this.listenerTarget);
        pu webView = (pu) this.webView;
        webView.W0(true);
        Object videoController = this.videoController;
        boolean useVideoController = this.useVideoController;
        // Without a video controller, the controller counts as ready (true), not set (false) and
        // at volume 0.0f.
        boolean controllerReady = useVideoController ? ((pi) videoController).c(true) : true;
        boolean hasVideoController;
        if (useVideoController) {
            pi lock = (pi) videoController;
            // The b flag is read while holding the controller's monitor, so the read is ordered
            // with other code that locks the same object.
            synchronized (lock) {
                hasVideoController = lock.b;
            }
        } else {
            hasVideoController = false;
        }
        float volume = useVideoController ? ((pi) videoController).a() : 0.0f;

        yo0 adConfig = (yo0) this.adConfig;
        Object adResponse = this.adResponse;
        boolean adFlag = adConfig.O;

        // The second and seventh positional arguments are fixed at true and false; only the other
        // five vary with input.
        OverlayConfig overlayConfig = new OverlayConfig(
                controllerReady,
                true,
                hasVideoController,
                volume,
                isFinal,
                adFlag,
                false);

        // The callback may be null; when present, o() runs before the parcel is built and
        // showOverlay is called.
        if (callback != null) {
            callback.o();
        }

        ThemeHelper themeHelper = AdGlobals.instance.themeHelper;
        p50 overlay = (p50) listenerFw.L.c();
        int orientation = adConfig.Q;
        // -1 means no orientation was configured; fall back to the targeting orientation
        if (orientation == -1) {
            OrientationTarget targeting = ((ip0) adResponse).j;
            if (targeting != null) {
                int targetOrientation = targeting.orientation;
                // A targeting orientation of 1 maps to 7 and 2 maps to 6, so targeting 2 yields
                // orientation 6. Any other value, or missing targeting, logs an error and keeps
                // adConfig.Q, which is still -1 here.
                if (targetOrientation == 1) {
                    orientation = 7;
                } else if (targetOrientation == 2) {
                    orientation = 6;
                } else {
                    AdLog.e("Error setting app open orientation; no targeting orientation available.");
                    orientation = adConfig.Q;
                }
            } else {
                AdLog.e("Error setting app open orientation; no targeting orientation available.");
                orientation = adConfig.Q;
            }
        }
        String url = adConfig.B;
        bp0 adInfo = adConfig.s;
        String adTitle = adInfo.b;
        String adSubtitle = adInfo.a;
        String adKey = ((ip0) adResponse).f;
        // The parcel carries the overlay, web view, resolved orientation, host, url,
        // OverlayConfig, the ad info's b and a strings, the response key and the callback.
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(overlay, webView, orientation, (yr) this.adHost, url,
                overlayConfig, adTitle, adSubtitle, adKey, callback);
        themeHelper.showOverlay(context, adOverlayInfoParcel, true);
    }
}
