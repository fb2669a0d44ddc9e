/*
 * Routes one ad listener callback to one of two targets fixed at construction. Kind 0 wraps a
 * BannerAdView and passes each event to its handleAdEvent. Kind 1 wraps a dn and calls w() on its
 * a field, logging any RemoteException instead of rethrowing it. getTarget returns the wrapped
 * object through the same switch.
 */
package ads.bridge;

import android.os.RemoteException;

import adbase.AdBaseObject;

import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.play_billing.m0_2;

import adcallback.AdListenerBase;

import adview.BannerAdView;

import adlog.AdLog;

/**
 * 広告コールバックアダプタ
 */
public final class AdCallbackAdapter extends AdListenerBase {
    /**
     * 0 means a BannerAdView target and 1 means a dn target. Both switches send any value other
     * than 0 to the dn branch.
     */
    public final int kind;
    public final Object target;

    public AdCallbackAdapter(BannerAdView adView) {
        this.kind = 0;
        m0_2.i(adView, "adView");
        super();
        this.target = adView;
    }

    @Override
    public final void onAdEvent() {
        switch (this.kind) {
            case 0:
                ((BannerAdView) this.target).handleAdEvent();
                return;
            default:
                dn adMob = (dn) ((AdBaseObject) this.target);
                try {
                    adMob.a.w();
                } catch (RemoteException e) {
                    AdLog.error("", e);
                }
        }
    }

    @Override
    public final Object getTarget() {
        switch (this.kind) {
            case 0:
                return (BannerAdView) this.target;
            default:
                return (AdBaseObject) this.target;
        }
    }

    public AdCallbackAdapter(dn adBaseObject) {
        this.kind = 1;
        super();
        this.target = adBaseObject;
    }
}
