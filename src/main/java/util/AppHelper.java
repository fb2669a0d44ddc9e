package util;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import java.nio.ByteBuffer;

import adsconfig.AdsConfig;

import functions.BooleanCallback;

import registry.AdProviderRegistry;
import registry.BannerRegistry;
import registry.InterstitialRegistry;
import registry.NativeRegistry;
import registry.ProviderRegistry;
import registry.RewardRegistry;

import ads.provider.AdLoader;
import ads.provider.AdProvider;

import app.ads.BannerMap;

import ads.interstitial.InterstitialAd;
import ads.interstitial.InterstitialMap;

import ads.nativead.AdLoaderBase;
import ads.nativead.NativeAdProvider;
import ads.nativead.NativeMap;

import ads.reward.RewardLoader;
import ads.reward.RewardMap;

/**
 * 多用途帮助类，具体行为由 {@link #type} 决定
 */
public class AppHelper {
    /**
     * Selects the behaviour of every method that switches on it. The same number means different
     * things in different methods: 13 gives a ByteBuffer media source and also the interstitial
     * registry.
     */
    public int type;

    public AppHelper() {
        this.type = 28;
    }

    public AppHelper(int type) {
        this.type = type;
    }

    public AppHelper(int kind, int extra) {
        // Only 16, 21 and 1 to 9 are kept; any other kind becomes 0. The extra argument is
        // ignored.
        this((kind == 16 || kind == 21 || (1 <= kind && kind <= 9)) ? kind : 0);
    }

    /**
     * 获取 AdsHelper 单例，首次调用时创建
     *
     * @return AdsHelper
     */
    public static AdsHelper getAdsHelper(Application application) {
        m0_2.i(application, "application");
        AdsConfig adsConfig = AdsHelper.HOLDER;
        Object adsHelper;
        // Double-checked creation. The factory runs at most once under the lock and is then
        // cleared, so later calls must find the stored instance.
        if (adsConfig.instance != null) {
            adsHelper = adsConfig.instance;
            m0_2.f(adsHelper);
        } else {
            synchronized (adsConfig) {
                if (adsConfig.instance != null) {
                    adsHelper = adsConfig.instance;
                    m0_2.f(adsHelper);
                } else {
                    BooleanCallback factory = (BooleanCallback) adsConfig.factory;
                    m0_2.f(factory);
                    adsHelper = factory.invoke(application);
                    adsConfig.instance = adsHelper;
                    adsConfig.factory = null;
                }
            }
        }
        return (AdsHelper) adsHelper;
    }

    /**
     * 提供播放控制器的单个实例
     *
     * @param context 环境
     * @return 播放控制器
     */
    public synchronized PlayerController getPlayerController(Context context) {
        // One shared controller is built from the first context. Each later call swaps in the
        // newest context before returning it.
        PlayerController playerController = PlayerController.instance;
        if (playerController == null) {
            PlayerController.instance = new PlayerController(context);
        } else if (playerController != null) {
            playerController.context = context;
        }
        PlayerController playerController2 = PlayerController.instance;
        m0_2.f(playerController2);
        return playerController2;
    }

    public ProviderRegistry createEffectFactory() {
        switch (this.type) {
            // SparseArray.put replaces any earlier entry under the same key, so a getKey collision
            // keeps the later loader. Fixed keys: 500 here, 200 to 204 for banners, 305 for the
            // native provider, 400 for rewards.
            case 11:
                AdProviderRegistry adProvider = new AdProvider();
                AdLoader adLoader = new AdLoader();
                adProvider.entries.put(500, adLoader);
                return adProvider;
            case 12:
                BannerRegistry bannerMap = new BannerMap();
                SparseArray sparseArray = bannerMap.entries;
                sparseArray.put(200, new app.ads.BannerAd(0));
                sparseArray.put(201, new app.ads.BannerAd(4));
                sparseArray.put(202, new app.ads.BannerAd(3));
                sparseArray.put(203, new app.ads.BannerAd(1));
                sparseArray.put(204, new app.ads.BannerAd(2));
                return bannerMap;
            case 13:
                InterstitialRegistry interstitialMap = new InterstitialMap();
                InterstitialAd interstitialAd = new InterstitialAd(0);
                SparseArray sparseArray2 = interstitialMap.entries;
                sparseArray2.put(interstitialAd.getKey(), interstitialAd);
                InterstitialAd interstitialAd2 = new InterstitialAd(1);
                sparseArray2.put(interstitialAd2.getKey(), interstitialAd2);
                InterstitialAd interstitialAd3 = new InterstitialAd(2);
                sparseArray2.put(interstitialAd3.getKey(), interstitialAd3);
                return interstitialMap;
            case 14:
                NativeRegistry nativeMap = new NativeMap();
                AdLoaderBase adLoaderBase = new AdLoaderBase(4);
                SparseArray sparseArray3 = nativeMap.entries;
                sparseArray3.put(adLoaderBase.getKey(), adLoaderBase);
                AdLoaderBase adLoaderBase2 = new AdLoaderBase(5);
                sparseArray3.put(adLoaderBase2.getKey(), adLoaderBase2);
                AdLoaderBase adLoaderBase3 = new AdLoaderBase(1);
                sparseArray3.put(adLoaderBase3.getKey(), adLoaderBase3);
                AdLoaderBase adLoaderBase4 = new AdLoaderBase(6);
                sparseArray3.put(adLoaderBase4.getKey(), adLoaderBase4);
                AdLoaderBase adLoaderBase5 = new AdLoaderBase(0);
                sparseArray3.put(adLoaderBase5.getKey(), adLoaderBase5);
                AdLoaderBase adLoaderBase6 = new AdLoaderBase(2);
                sparseArray3.put(adLoaderBase6.getKey(), adLoaderBase6);
                sparseArray3.put(305, new NativeAdProvider());
                AdLoaderBase adLoaderBase7 = new AdLoaderBase(3);
                sparseArray3.put(adLoaderBase7.getKey(), adLoaderBase7);
                return nativeMap;
            default:
                RewardRegistry rewardMap = new RewardMap();
                RewardLoader rewardLoader = new RewardLoader();
                rewardMap.entries.put(400, rewardLoader);
                return rewardMap;
        }
    }

}
