package net.fenvaro.android.xmlparser.application;

import android.app.Application;

/**
 * Base of the app's Application for the ads and promotion code: it hands out the ad unit ids and
 * says whether ads are on.
 */
public abstract class AbstractApplication extends Application {
    /** The ad unit id of an ad slot (source) and ad kind (type); "" when there is none. */
    public abstract String getAdsKey(int source, int type);

    /** Whether this build shows ads at all. */
    public abstract boolean isAdsEnabled();
}
