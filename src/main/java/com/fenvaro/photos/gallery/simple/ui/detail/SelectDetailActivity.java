/*
 * Selection detail screen. It builds a SelectDetailFragment limited by a maximum count from the
 * bundle, picks the theme by night mode, and fixes the screen orientation. On first creation it
 * copies the current screen-flip setting into a saved key. A recreated activity reads that key, so
 * it keeps the same orientation.
 */
package com.fenvaro.photos.gallery.simple.ui.detail;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.util.ActivityBase;

import app.detail.BaseDetailActivity;
import app.detail.BaseDetailFragment;
import app.detail.SelectDetailFragment;

import gallery.photomanager.photogallery.hidepictures.R;

import app.security.SecurePrefs;

public final class SelectDetailActivity extends BaseDetailActivity {

    @Override
    public final BaseDetailFragment createDetailFragment(Bundle intent) {
        // A null bundle or a missing key both give a limit of 9.
        int maxCount = intent != null ? intent.getInt("args-max-select-count", 9) : 9;
        SelectDetailFragment fragment = new SelectDetailFragment();
        fragment.maxSelectCount = maxCount;
        // The fragment gets its limit only through the field, not through arguments.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    public final boolean isAdEnabled() {
        return true;
    }

    @Override
    public final void applyTheme(boolean isNight) {
        setTheme(isNight ? R.style.CGallery_Select_Detail_Dark : R.style.CGallery_Select_Detail_Light);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the fragment manager restores the fragment.
            attachDetailFragment();
        }

        ActivityBase.setupImmersiveWindow(this, true, 0, false, false, 0, 30);
        final SecurePrefs.Companion phSecurePref = SecurePrefs.Companion;
        if (savedInstanceState == null) {
            SharedPreferences.Editor editor;
            // Snapshot of the setting when the screen opens, so later changes to the setting do
            // not affect recreations of this activity.
            int screenFlip = phSecurePref.getInstance(this).getScreenFlip();
            editor = phSecurePref.getInstance(this).defaultPrefs.edit();
            editor.putInt("key-detail-screen-flip", screenFlip);
            editor.apply();
            applyOrientation(screenFlip);
        } else {
            // Reads the snapshot; -1 if it was never written.
            int screenFlip = phSecurePref.getInstance(this).defaultPrefs.getInt("key-detail-screen-flip", -1);
            applyOrientation(screenFlip);
        }
    }
}
