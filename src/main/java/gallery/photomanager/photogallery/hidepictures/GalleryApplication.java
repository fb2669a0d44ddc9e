package gallery.photomanager.photogallery.hidepictures;

import android.app.Application;

import adsapp.AdsAppConfig;

import app.ads.common.AdsApplication;

import listeners.GpuOutputListener;

/**
 * The app's Application: the ad loaders look it up to get ad unit ids and to learn whether ads
 * may be shown.
 */
public final class GalleryApplication extends Application implements AdsApplication, AdsAppConfig, GpuOutputListener {

    /** No ad unit ids ship with this build, so every slot gets the empty key. */
    @Override
    public String getAdsKey(int source, int type) {
        return "";
    }

    @Override
    public boolean canShowAds() {
        return true;
    }
}
