/*
 * Loads an ad through a primary key and a fallback key from the RewardAdLoader subclass. An empty
 * primary key goes to loadFallbackAd at once; otherwise requestAd gets a RewardLoadCallback that
 * leads there when invoked. The fallback step either stops with "AdUnitId is empty" or requests
 * with LoadAdCallback kind 2. Both ends clear isLoading before the RewardCallback hears of the
 * failure.
 */
package app.ads.loaders;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.jvm.functions.Function1;
import listeners.GpuOutputListener;
import listeners.RewardCallback;
import reward.RewardAdLoader;

public abstract class RewardLoaderBase implements LoaderInterface {
    /**
     * Only cleared in this class, on the two failure ends of the fallback step.
     */
    public boolean isLoading;

    public abstract void requestAd(Context context, String str, RewardCallback rewardCallback, Function1 booleanCallback);

    public final void checkApplication(Context context) {
        Object obj;
        m0_2.i(context, "context");
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            Application application = (Application) applicationContext;
            m0_2.i(application, "application");
            if (application instanceof GpuOutputListener) {
                obj = (GpuOutputListener) application;
            } else {
                obj = null;
            }
            GpuOutputListener gpuOutputListener = (GpuOutputListener) obj;
        }
    }

    public final void loadAd(Context context, int adSize, RewardCallback rewardCallback) {
        m0_2.i(context, "context");
        // Requires this to be a RewardAdLoader, or the cast throws ClassCastException. 7319 here
        // and 7318 in loadFallbackAd are the codes passed to getAdsKey for the two steps.
        String adsKey = ((RewardAdLoader) this).getAdsKey(context, adSize, 7319);
        if (TextUtils.isEmpty(adsKey)) {
            checkApplication(context);
            loadFallbackAd(context, adSize, rewardCallback);
            return;
        }
        requestAd(context, adsKey, rewardCallback, new RewardLoadCallback(this, context, adSize, rewardCallback, 0));
    }

    public final void loadFallbackAd(Context context, int adSize, RewardCallback rewardCallback) {
        m0_2.i(context, "context");
        String adsKey = ((RewardAdLoader) this).getAdsKey(context, adSize, 7318);
        if (TextUtils.isEmpty(adsKey)) {
            this.isLoading = false;
            checkApplication(context);
            if (rewardCallback != null) {
                rewardCallback.onFailure("AdUnitId is empty");
                return;
            }
            return;
        }
        // Kind 2 falls into LoadAdCallback's default branch, which casts the owner to
        // RewardLoaderBase and the callback to RewardCallback.
        requestAd(context, adsKey, rewardCallback, new LoadAdCallback(this, context, rewardCallback, 2));
    }
}
