package com.fenvaro.promotion.ads.helper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import peldero.ActivityFinishListener;

/**
 * Shows the loaded app-open ad and closes with RESULT_OK once it is dismissed or could not be
 * shown (ActivityFinishListener); with no ad loaded it closes at once.
 */
public class AppOpenAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsHelper helper = AdsHelper.getInstance(getApplication());
        ActivityFinishListener listener = new ActivityFinishListener(this);
        if (helper.appOpenAd == null) {
            listener.onShowFailed("No app-open ad loaded");
        } else {
            helper.showAppOpenAd(this);
            listener.onShown();
        }
    }
}
