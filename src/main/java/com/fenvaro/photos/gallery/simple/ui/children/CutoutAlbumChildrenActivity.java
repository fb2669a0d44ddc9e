/*
 * Hosts CutoutChildrenFragment in a themed, immersive activity. onCreate picks a dark or light
 * theme, inflates the container and adds the fragment, which receives the launch extras as its
 * arguments. Activity results are passed on to that fragment. A shared MediaItem returned on
 * reenter is broadcast as an ActivityReenterEvent on EventBus.
 */
package com.fenvaro.photos.gallery.simple.ui.children;

import activities.PermissionActivity2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.play_billing.m0_2;

import app.util.ActivityBase;

import gallery.cutout.CutoutChildrenFragment;

import app.event.ActivityReenterEvent;

import gallery.photomanager.photogallery.hidepictures.R;

import app.album.MediaItem;

import org.greenrobot.eventbus.EventBus;

import util.ThemeHelper;

public final class CutoutAlbumChildrenActivity extends PermissionActivity2 {
    /**
     * Set only when the launch intent has extras; onActivityResult throws while it is still null.
     */
    public CutoutChildrenFragment childrenFragment;

    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Needed so the parcelable MediaItem can be unmarshalled from the extras.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem mediaItem = data.getParcelableExtra("key-result-shared");
            String action = data.getStringExtra("args-from-fragment");
            if (mediaItem != null) {
                // Posted only when an item came back; the action string may be null.
                EventBus.getDefault().post(new ActivityReenterEvent(mediaItem, action));
            }
        }

        super.onActivityReenter(resultCode, data);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CutoutChildrenFragment fragment = childrenFragment;
        if (fragment == null) {
            m0_2.v("mChildrenFragment");
            throw null;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the opening transition animation.
        overridePendingTransition(0, 0);
        boolean night = ThemeHelper.getInstance(this).isDarkTheme();
        // The theme must be set before setContentView so the layout inflates with it.
        setTheme(night ? R.style.CGallery_Cutout_Children_Night : R.style.CGallery_Cutout_Children_Light);
        setContentView(R.layout.activity_album_children);
        ActivityBase.setupImmersiveWindow(this, night, 0, false, false, 0, 30);

        Bundle bundle = getIntent().getExtras();
        // Without extras, no fragment is added and the container stays empty.
        if (bundle != null) {
            CutoutChildrenFragment fragment = new CutoutChildrenFragment();
            fragment.setArguments(bundle);
            this.childrenFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            a_2 transaction = new a_2(fragmentManager);
            CutoutChildrenFragment childrenFragment = this.childrenFragment;
            if (childrenFragment != null) {
                transaction.j(R.id.fragment_container, childrenFragment, null);
                transaction.e(true);
            } else {
                m0_2.v("mChildrenFragment");
                throw null;
            }
        }
    }
}
