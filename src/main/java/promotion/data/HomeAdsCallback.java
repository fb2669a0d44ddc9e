package promotion.data;

import android.app.Activity;
import android.util.Log;

import adcallback.AdCallback;

import com.fenvaro.promotion.ads.helper.AdsHelper;

/**
 * Told by the home screen once consent is settled and the ads SDK is up: requests the native ad
 * the exit dialog shows. state is the home screen's ads state for this request.
 */
public final class HomeAdsCallback {
    private static final String TAG = "HomeAdsCallback";
    /** Ad type code of native ads in the unit-id lookup. */
    public static final int TYPE_NATIVE = 305;

    public final Activity activity;
    public final Object state;

    public HomeAdsCallback(Activity activity, Object state) {
        this.activity = activity;
        this.state = state;
    }

    public void onReady() {
        AdsHelper helper = AdsHelper.getInstance(activity.getApplication());
        helper.loadAd(activity.getApplicationContext(), helper.nativeAdSources.listIterator(), TYPE_NATIVE, new AdCallback() {
            @Override
            public void onLoaded(Object ad) {
                Log.i(TAG, "exit ad loaded");
            }

            @Override
            public void onFailed(String message) {
                Log.i(TAG, "exit ad: " + message);
            }
        });
    }
}
