/*
 * Wraps an ad show callback for AdsHelper. A failure or dismissal resets the helper's show state
 * before the optional delegate hears of it. A successful show adjusts the helper's frequency
 * counter.
 */
package peldero;

import adevents.AdCallback;
import adevents.AdShowCallback;
import adrules.ShowFrequency;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

public final class DelegatingAdListener implements AdShowCallback
{
    public final AdsHelper adsHelper;
    public final AdShowCallback delegate;

    public DelegatingAdListener(AdsHelper adsHelper, AdShowCallback delegate) {
        this.adsHelper = adsHelper;
        this.delegate = delegate;
    }

    /**
     * The helper's show state is reset first, so it is clear before the delegate reacts to the
     * failure.
     */
    @Override
    public final void onShowFailed(String errorMsg) {
        m0_2.i(errorMsg, "errorMsg");
        AdsHelper.resetShowState(this.adsHelper);
        AdShowCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShowFailed(errorMsg);
        }
    }

    /**
     * Forwards the show, then may move frequency.shownCount back after it.
     */
    @Override
    public final void onShown() {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShown();
        }
        ShowFrequency config = this.adsHelper.frequency;
        // With interval 0 the modulo below would divide by zero, so the counter is left alone.
        if(config.interval != 0) {
            int remainder = config.shownCount % config.interval;
            if (remainder != 0) {
                int remaining = config.interval - remainder;
                // Leave the counter alone unless the next ad would be shown at once
                if (remaining >= 2) {
                    return;
                }
            }
            // With interval 5 and shownCount 4 or 5, the count becomes 3, two steps short of the
            // next multiple. With interval 2 it would be 0, which is raised to 1.
            int newCount = config.interval - 2;
            if(newCount == 0) {
                newCount = 1;
            }
            config.shownCount = newCount;
        }
    }

    /**
     * Resets the show state before the delegate's dismissal handling runs.
     */
    @Override
    public final void onDismissed() {
        AdsHelper.resetShowState(this.adsHelper);
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onDismissed();
        }
    }
}
