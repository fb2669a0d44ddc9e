/*
 * Ad callback wrapper that passes show and dismiss events on to an optional delegate. When
 * dismissOnClose is set, a dismissal also schedules a DispatchRunnable on the main thread one
 * second later, built from the helper and the activity.
 */
package peldero;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adevents.AdCallback;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.shell.DispatchRunnable;

public final class DelayedDismissListener implements AdCallback
{
    /**
     * May be null; in that case events are only handled locally.
     */
    public final AdCallback delegate;
    public final boolean dismissOnClose;
    public final AdsHelper adsHelper;
    public final Activity activity;

    public DelayedDismissListener(AdCallback delegate, boolean dismissOnClose, AdsHelper adsHelper, Activity activity) {
        this.delegate = delegate;
        this.dismissOnClose = dismissOnClose;
        this.adsHelper = adsHelper;
        this.activity = activity;
    }

    @Override
    public final void onShown() {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShown();
        }
    }

    @Override
    public final void onDismissed() {
        // The delegate hears the dismissal first; the delayed task is only posted after it
        // returns.
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onDismissed();
        }
        if (dismissOnClose) {
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(adsHelper, 18, activity), 1000L);
        }
    }
}
