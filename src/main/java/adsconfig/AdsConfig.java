package adsconfig;

/**
 * Holder of a lazily created singleton: factory makes the instance once (AppHelper.getAdsHelper
 * and AdsHelper.getInstance do the double-checked creation) and is then cleared.
 */
public class AdsConfig {
    public volatile Object instance;
    public Object factory;

    public AdsConfig(Object factory) {
        this.factory = factory;
    }
}
