/*
 * Ad show callback for the app-open ads activity: a failed show and a dismissal both set RESULT_OK
 * and finish that activity. The caller therefore carries on the same way whether or not an ad
 * appeared.
 */
package peldero;

import android.app.Activity;

import adevents.AdShowCallback;

import com.fenvaro.promotion.ads.helper.AppOpenAdsActivity;

public final class ActivityFinishListener implements AdShowCallback
{
    public final AppOpenAdsActivity activity;

    public ActivityFinishListener(AppOpenAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowFailed(String errorMsg) {
        Activity activity = this.activity;
        activity.setResult(-1);
        activity.finish();
    }

    /**
     * Nothing happens on show; the activity waits for the dismissal before finishing.
     */
    @Override
    public final void onShown() {}

    @Override
    public final void onDismissed() {
        Activity activity = this.activity;
        activity.setResult(-1);
        activity.finish();
    }
}
