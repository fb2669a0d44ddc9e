package app.ads.core;

/**
 * Implemented by the Application that hands out ad unit ids: source is the requested ad size or
 * slot, type the code of the ad kind (primary or fallback id of each format).
 */
public interface AdsKeyProvider {
    String getAdsKey(int source, int type);
}
