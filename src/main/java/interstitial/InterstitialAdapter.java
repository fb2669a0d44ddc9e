package interstitial;

import android.app.Application;
import android.content.Context;

import app.ads.core.AdsKeyProvider;
import app.ads.loaders.InterstitialLoaderBase;

/**
 * Interstitial loader; kind selects which pair of ad unit codes the base class asks for. The unit
 * id comes from the Application when it is an AdsKeyProvider, else it is empty.
 */
public abstract class InterstitialAdapter extends InterstitialLoaderBase {
    public final int kind;

    public InterstitialAdapter(int kind) {
        this.kind = kind;
    }

    public final String getAdsKey(Context context, int source, int type) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application && applicationContext instanceof AdsKeyProvider) {
            return ((AdsKeyProvider) applicationContext).getAdsKey(source, type);
        }
        return "";
    }
}
