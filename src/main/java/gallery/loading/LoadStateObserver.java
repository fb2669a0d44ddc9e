/*
 * Records ad results into a LoadState by counting successes and failures and collecting non-null
 * ads; it sets the flags and publishes the list only on the first result.
 */
package gallery.loading;

import com.google.android.gms.internal.play_billing.m0_2;

import adcallback.AdLoadCallback;

import adlisteners.AdListenerBase;

public final class LoadStateObserver implements AdLoadCallback {

    public final LoadState owner;

    public LoadStateObserver(LoadState owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLoaded(Object ad) {
        AdListenerBase loadedAd = (AdListenerBase) ad;
        LoadState state = this.owner;
        ++state.successCount;
        // A null ad still counts as a success but adds nothing to the list.
        if (loadedAd != null) {
            state.items.add(loadedAd);
        }

        // The list is published only when the combined count is exactly 1; a success followed by a
        // failure gives 1 and then 2, so later ads join the list without being published again.
        if (this.owner.successCount + this.owner.errorCount == 1) {
            this.owner.loading = false;
            this.owner.loaded = true;
            this.owner.liveData.setValue(this.owner.items);
        }

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed(String msg) {
        m0_2.i(msg, "errorMsg");
        LoadState state = this.owner;
        ++state.errorCount;
        if (this.owner.successCount + this.owner.errorCount == 1) {
            this.owner.loading = false;
            this.owner.loaded = true;
            this.owner.liveData.setValue(this.owner.items);
        }

    }

}
