package app.ads.loaders;

/** Common type of the ad loaders (app open, interstitial, rewarded, banner, native). */
public interface LoaderInterface {
}
