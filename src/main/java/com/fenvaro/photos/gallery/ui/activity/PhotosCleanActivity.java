/*
 * Hosts the photo-clean screen with a scale-and-fade entry and exit animation pair, and adds a
 * CleanFragment on first creation. When a shared-element transition returns here,
 * onActivityReenter unpacks the returned MediaItem and posts it with the source fragment tag on
 * the default EventBus. onDestroy posts a MemoryUpdateEvent so that subscribers hear when the
 * screen goes away.
 */
package com.fenvaro.photos.gallery.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import activities.PermissionActivity2;

import app.album.MediaItem;

import app.util.ActivityBase;

import app.clean.CleanFragment;

import app.event.ActivityReenterEvent;
import app.event.MemoryUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import gallery.photomanager.photogallery.hidepictures.R;

import app.security.SecurePrefs;

import util.ThemeHelper;

public class PhotosCleanActivity extends PermissionActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the entry animation applies to this launch, while finish
        // applies the matching exit animation.
        overridePendingTransition(R.anim.anim_scale_alpha_in, android.R.anim.fade_out);
        boolean darkMode = ThemeHelper.getInstance(this).isDarkTheme();
        setTheme(darkMode ? R.style.CGallery_Photos_Clean_Dark : R.style.CGallery_Photos_Clean_Light);
        super.onCreate(savedInstanceState);
        ActivityBase.setupImmersiveWindow(this, true,
                0, false, darkMode, darkMode ? Color.BLACK : Color.WHITE, 6);
        applyOrientation(SecurePrefs.getInstance(this).getScreenFlip());
        setContentView(R.layout.activity_photos_clean);
        if (savedInstanceState == null) {
            ActivityBase.showDialogFragmentWithDefaults(this,
                    new CleanFragment(), R.id.container, "PhotosCleanFragment", 16);
        }
    }

    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The extras carry a MediaItem Parcelable, so the bundle needs the app's class loader
            // to unmarshal it.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem sharedTarget = (MediaItem) data.getParcelableExtra("key-result-shared");
            String fromFragment = data.getStringExtra("args-from-fragment");
            // Nothing is posted if no item came back, but super.onActivityReenter still runs in
            // every case.
            if (sharedTarget != null) {
                EventBus.getDefault().post(new ActivityReenterEvent(sharedTarget, fromFragment));
            }
        }
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new MemoryUpdateEvent());
    }

    @Override
    public final void finish() {
        // The transition override comes after super.finish so it replaces the default close
        // animation.
        super.finish();
        overridePendingTransition(0, R.anim.anim_scale_alpha_out);
    }
}
