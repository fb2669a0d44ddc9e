package gallery.photomanager.photogallery.hidepictures;

import adsapp.AdsAppConfig;

import app.ads.common.AdsApplication;

import listeners.GpuOutputListener;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

/**
 * The app's Application: the ad loaders look it up to get ad unit ids and to learn whether ads
 * may be shown.
 */
public final class GalleryApplication extends AbstractApplication implements AdsApplication, AdsAppConfig, GpuOutputListener {

    /** No ad unit ids ship with this build, so every slot gets the empty key. */
    @Override
    public String getAdsKey(int source, int type) {
        return "";
    }

    @Override
    public boolean canShowAds() {
        return true;
    }

    @Override
    public boolean isAdsEnabled() {
        return true;
    }
}
