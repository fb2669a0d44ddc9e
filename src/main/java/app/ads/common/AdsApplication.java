package app.ads.common;

import app.ads.core.AdsKeyProvider;

/** An Application that hands out ad unit ids and says whether ads may be shown at all. */
public interface AdsApplication extends AdsKeyProvider {
    boolean canShowAds();
}
