package reward;

import android.app.Application;
import android.content.Context;

import app.ads.core.AdsKeyProvider;
import app.ads.loaders.RewardLoaderBase;

/**
 * Rewarded ad loader. The unit id comes from the Application when it is an AdsKeyProvider, else it
 * is empty.
 */
public abstract class RewardAdLoader extends RewardLoaderBase {

    public final String getAdsKey(Context context, int source, int type) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application && applicationContext instanceof AdsKeyProvider) {
            return ((AdsKeyProvider) applicationContext).getAdsKey(source, type);
        }
        return "";
    }
}
