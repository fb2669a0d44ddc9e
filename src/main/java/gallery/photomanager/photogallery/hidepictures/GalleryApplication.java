package gallery.photomanager.photogallery.hidepictures;

import adsapp.AdsAppConfig;

import androidx.work.Configuration;

import app.ads.common.AdsApplication;

import listeners.GpuOutputListener;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

/**
 * The app's Application: the ad loaders look it up to get ad unit ids and to learn whether ads
 * may be shown. WorkManager starts on its first use, with this configuration.
 */
public final class GalleryApplication extends AbstractApplication implements AdsApplication, AdsAppConfig, GpuOutputListener,
        Configuration.Provider {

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

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
