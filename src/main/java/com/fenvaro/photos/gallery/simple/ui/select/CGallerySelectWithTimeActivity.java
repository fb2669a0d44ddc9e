/*
 * Opens the time-grouped media picker. The intent extras, or an empty Bundle, are passed unchanged
 * to a SelectWithTimeFragment shown in select_container on a fresh start, and media permissions
 * are requested afterwards. The theme is decided through ThemeHelper, and onActivityReenter relays
 * a returned shared MediaItem over EventBus.
 */
package com.fenvaro.photos.gallery.simple.ui.select;

import activities.PermissionActivity2;

import app.album.MediaItem;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.event.ActivityReenterEvent;

import gallery.photomanager.photogallery.hidepictures.R;

import app.select.SelectWithTimeFragment;

import util.ThemeHelper;

import app.util.ActivityBase;

public final class CGallerySelectWithTimeActivity extends PermissionActivity2 {
    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        // -1 is RESULT_OK, and the class loader must be set before the MediaItem extra can be
        // unmarshalled.
        if (resultCode == -1 && data != null) {
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem sharedItem = (MediaItem) data.getParcelableExtra("key-result-shared");
            String fromFragment = data.getStringExtra("args-from-fragment");
            if (sharedItem != null) {
                EventBus.getDefault().post(new ActivityReenterEvent(sharedItem, fromFragment));
            }
        }

        super.onActivityReenter(resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle args = this.getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }

        ThemeHelper themeConfig = ThemeHelper.getInstance(this);
        // A true flag only writes the dark setting; false or missing leaves the stored value as it
        // was.
        if (args.getBoolean("args-dark-theme")) {
            themeConfig.savedTheme = 1;
        }

        // Read after the write above, so the style follows ThemeHelper's answer rather than the
        // extra directly.
        boolean darkTheme = ThemeHelper.getInstance(this).isDarkTheme();
        this.setTheme(darkTheme ? R.style.CGallery_Select_With_Time_Dark : R.style.CGallery_Select_With_Time_Light);
        ActivityBase.setupImmersiveWindow(this, darkTheme, 0, false, false, 0, 30);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select);
        // Skipped on recreation so the restored fragment is not joined by a second one.
        if (savedInstanceState == null) {
            androidx.fragment.app.b0_2 fragment = new SelectWithTimeFragment();
            fragment.setArguments(args);
            int containerId = R.id.select_container;
            ActivityBase.Companion.showDialogFragment(this, fragment, containerId, SelectWithTimeFragment.class.getSimpleName(), false, false);
        }
        this.requestMediaPermissions();
    }
}
