/*
 * Links the interstitial ad's back callback to a detail activity: when the ad finishes, the
 * activity closes through finishAfterTransition, and a cancel does nothing.
 */
package app.detail;

import interstitial.BackCallback;

public final class DetailBackCallback implements BackCallback {
    public final BaseDetailActivity activity;

    public DetailBackCallback(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        this.activity.finishAfterTransition();
    }
}
