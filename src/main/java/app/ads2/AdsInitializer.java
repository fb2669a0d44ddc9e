/*
 * Supplies ad templates and does ad setup at app start as an AdsConfig subclass. getTemplate
 * serves one shared StandardAdTemplate for key 4 and looks up every other key in the inherited
 * templates map. initializeAds creates a throwaway WebView and may install a test-device request
 * configuration into the AdsSettingsManager singleton under its lock. It then calls into MobileAds
 * at the end.
 */
package app.ads2;

import util.AppHelper;

import android.app.Application;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.config.AdsConfig;
import app.ads.host.AdsHostApplication;
import app.ads.log.AdLog;
import app.ads.request.AdRequestSettings;
import app.ads.service.AdRequestSettingsParcel;
import app.ads.service.AdsService;
import app.ads.service.AdsSettingsManager;
import app.ads.templates.AdTemplate;
import app.ads.templates.StandardAdTemplate;
import app.collections.ListUtils;
import app.coroutines.CoroutineScopes;

import java.util.ArrayList;
import java.util.List;

public final class AdsInitializer extends AdsConfig {
    /**
     * Built once when the class loads; if the factory returns anything other than a
     * StandardAdTemplate, the cast throws during class initialization.
     */
    public static final StandardAdTemplate defaultRequestConfig = (StandardAdTemplate) new AppHelper(11).createEffectFactory();

    @Override
    public final AdTemplate getTemplate(int i) {
        // Key 4 never reaches the map, so anything stored under 4 in templates is never returned;
        // a key missing from templates yields null.
        if (i == 4) {
            return defaultRequestConfig;
        }
        return (AdTemplate) templates.get(i, null);
    }

    @Override
    public final void initializeAds(Application application) {
        m0_2.i(application, "context");

        // WebView initialization
        try {
            // Any exception thrown while creating the WebView is printed and swallowed, so the
            // rest of initialization still runs.
            new WebView(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Application app2 = CoroutineScopes.getApplication(application);
        if (app2 instanceof AdsHostApplication) {
            ((AdsHostApplication) app2).getClass();
        }

        String testDeviceHash = "";
        // A request configuration is built only from a non-empty device hash; the new settings
        // carry that single hash as their device list.
        if (!TextUtils.isEmpty(testDeviceHash)) {
            ArrayList<String> deviceIdList = new ArrayList<>();
            List<String> testDevices = ListUtils.arrayListOf(new String[]{testDeviceHash});
            deviceIdList.clear();
            deviceIdList.addAll(testDevices);
            AdRequestSettings requestConfiguration = new AdRequestSettings(-1, -1, null, deviceIdList);

            AdsSettingsManager adsManager = AdsSettingsManager.getInstance();
            adsManager.getClass();
            // The swap of requestSettings and the push to the service happen under adsManager.lock
            // as one step. The service is told only when it is bound and the previous settings had
            // either tag other than -1, for example primaryTag -1 and secondaryTag 5. Otherwise
            // only the stored field changes.
            synchronized (adsManager.lock) {
                AdRequestSettings previousConfiguration = adsManager.requestSettings;
                adsManager.requestSettings = requestConfiguration;
                AdsService adsService = adsManager.service;
                if (adsService != null && (previousConfiguration.primaryTag != -1 || previousConfiguration.secondaryTag != -1)) {
                    try {
                        adsService.setRequestSettings(new AdRequestSettingsParcel(requestConfiguration));
                    } catch (RemoteException e) {
                        // A RemoteException is logged and swallowed; requestSettings keeps the new
                        // value even though the service did not receive it.
                        AdLog.error("Unable to set request configuration parcel.", e);
                    }
                }
            }
        }

        Application app3 = CoroutineScopes.getApplication(application);
        if (app3 instanceof AdsHostApplication) {
            ((AdsHostApplication) app3).getClass();
        }

        MobileAds.a(application);
        MobileAds.b(false);
    }
}
