package net.fenvaro.android.xmlparser.utils;

import android.view.View;

/**
 * Layout listener AdsUtils puts on an ad container while its owner lives. No ad ever fills a
 * container in this build, so a layout change needs no adjustment.
 */
public final class AdsLayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
