/*
 * Hosts the clean-media screen. onCreate picks a dark or light theme from ThemeHelper, then sets
 * up the immersive window, layout and screen orientation. On first creation it adds a
 * CleanMediaFragment into R.id.container and passes along the intent's "key-clean-item" value.
 */
package com.fenvaro.photos.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.b0_2;

import activities.PermissionActivity2;

import app.util.ActivityBase;

import app.clean.CleanMediaFragment;

import gallery.photomanager.photogallery.hidepictures.R;

import app.security.SecurePrefs;

import util.ThemeHelper;

public class CleanMediaActivity extends PermissionActivity2 {
    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean darkMode = ThemeHelper.getInstance(this).isDarkTheme();
        // The theme is set before super.onCreate so the window and the views inflated afterwards
        // pick it up.
        setTheme(darkMode ? R.style.CGallery_Clean_Media_Dark : R.style.CGallery_Clean_Media_Light);
        super.onCreate(savedInstanceState);
        ActivityBase.setupImmersiveWindow(this, darkMode, 0, false,
                false, 0, 30);
        setContentView(R.layout.activity_clean_media);
        applyOrientation(SecurePrefs.getInstance(this).getScreenFlip());
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra defaults to 1, and the value reaches the fragment unchanged
                // under the same key.
                int args = intent.getIntExtra("key-clean-item", 1);
                b0_2 cleanMediaFragment = new CleanMediaFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key-clean-item", args);
                cleanMediaFragment.setArguments(bundle);
                ActivityBase.showDialogFragmentWithDefaults(this,
                        cleanMediaFragment, R.id.container, "CleanMediaFragment", 16);
            }
        }
    }
}
