/*
 * Stores an integer type fixed at construction and offers two shared-instance accessors.
 * getAdsHelper creates the AdsHelper once through the factory held in AdsHelper.HOLDER, while
 * getPlayerController keeps one PlayerController and rebinds it to the caller's context.
 */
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

/**
 * 多用途帮助类，具体行为由 {@link #type} 决定
 */
public class AppHelper {
    public int type;

    public AppHelper() {
        this.type = 28;
    }

    public AppHelper(int type) {
        this.type = type;
    }

    public AppHelper(int kind, int extra) {
        // The kind is kept only if it is 16, 21 or 1 through 9; anything else becomes 0, e.g. 12
        // gives 0 and 5 gives 5.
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
        // Lock-free fast path once the instance exists.
        if (adsConfig.instance != null) {
            adsHelper = adsConfig.instance;
            m0_2.f(adsHelper);
        } else {
            synchronized (adsConfig) {
                // Rechecked under the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (adsConfig.instance != null) {
                    adsHelper = adsConfig.instance;
                    m0_2.f(adsHelper);
                } else {
                    BooleanCallback factory = (BooleanCallback) adsConfig.factory;
                    m0_2.f(factory);
                    adsHelper = factory.invoke(application);
                    adsConfig.instance = adsHelper;
                    // The factory is cleared after its single use, so later calls depend on
                    // instance already being set.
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

}
