/*
 * Hosts the album picker. onCreate themes the window, inflates the container and adds an
 * AlbumPickerFragment that carries the launch extras. onActivityReenter relays a shared-element
 * return result to subscribers through the default EventBus.
 */
package com.fenvaro.photos.gallery.common.lib.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import activities.PermissionActivity2;
import org.greenrobot.eventbus.EventBus;
import app.event.ActivityReenterEvent;
import gallery.photomanager.photogallery.hidepictures.R;
import app.album.MediaItem;
import app.ui.AlbumPickerFragment;
import app.security.SecurePrefs;
import util.ThemeHelper;
import app.util.ActivityBase;

public final class GalleryPickerActivity extends PermissionActivity2 {
    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The class loader must be set before getParcelableExtra, or unparcelling the
            // MediaItem extra can fail to find the app's classes.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem result = data.getParcelableExtra("key-result-shared");
            String fromId = data.getStringExtra("args-from-fragment");
            // A missing result posts nothing. A missing source fragment id is still posted, as
            // null.
            if (result != null) {
                EventBus.getDefault().post(new ActivityReenterEvent(result, fromId));
            }
        }
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isDarkTheme = ThemeHelper.getInstance(this).isDarkTheme();
        // The theme is set before super.onCreate so that the window and any views built there use
        // it.
        setTheme(isDarkTheme ? R.style.CGallery_Picker_Dark : R.style.CGallery_Picker_Light);
        super.onCreate(savedInstanceState);

        ActivityBase.setupImmersiveWindow(this, isDarkTheme, 0, false, false, 0, 30);
        setContentView(R.layout.activity_picker);

        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key reads as false, so the container fits system windows, while true lets
            // content draw under them. With no extras at all, the container keeps its layout
            // default.
            boolean z = extras.getBoolean("key-full-screen", false);
            ((FrameLayout) findViewById(R.id.picker_container)).setFitsSystemWindows(!z);
        }
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one under the same tag.
        if (savedInstanceState == null) {
            Intent currentIntent = getIntent();
            Bundle args = currentIntent != null ? currentIntent.getExtras() : null;
            AlbumPickerFragment fragment = new AlbumPickerFragment();

            fragment.setArguments(args);
            ActivityBase.showDialogFragmentWithDefaults(
                    this,
                    fragment,
                    R.id.picker_container,
                    AlbumPickerFragment.class.getSimpleName(),
                    16);
        }

        applyOrientation(SecurePrefs.Companion.getInstance(this).getScreenFlip());
    }
}
