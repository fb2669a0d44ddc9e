/*
 * Opens the media picker screen. onCreate chooses the theme from the "args-dark-theme" extra, or
 * from the stored theme when there are no extras, and styles the window before super.onCreate. It
 * then copies the intent extras, and for ACTION_PICK intents adds the media type, GIF filter,
 * finish flag and selection limit taken from the MIME type and ALLOW_MULTIPLE. On a fresh start it
 * shows a SelectFragment in select_container and then requests media permissions.
 * onActivityReenter relays a returned shared MediaItem to subscribers through EventBus.
 */
package com.fenvaro.photos.gallery.simple.ui.select;

import activities.PermissionActivity2;

import app.album.MediaItem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.event.ActivityReenterEvent;

import gallery.photomanager.photogallery.hidepictures.R;

import java.lang.ref.WeakReference;

import app.security.SecurePrefs;

import app.gallery.CallbackProxy;

import app.select.SelectFragment;

import util.ThemeHelper;

import app.util.ActivityBase;

public final class CGallerySelectActivity extends PermissionActivity2 {
    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        // -1 is RESULT_OK, so only successful returns that carry data are parsed.
        if (resultCode == -1 && data != null) {
            // The class loader must be set before reading the parcelable extra so that MediaItem
            // can be unmarshalled.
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
    public final void onBackPressed() {
        Intent resultIntent = new Intent();
        // This reports RESULT_CANCELED (0) with an empty intent before the screen closes.
        this.setResult(0, resultIntent);
        super.onBackPressed();
        if (ActivityBase.newGalleryCallback() != null) {
            new WeakReference<>(this);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle args = this.getIntent().getExtras();
        boolean darkTheme;
        if (args != null) {
            // If extras exist but lack the key, getBoolean yields false, so the light style is
            // used even when the stored theme is dark.
            darkTheme = args.getBoolean("args-dark-theme");
        } else {
            darkTheme = ThemeHelper.getInstance(this).isDarkTheme();
        }

        ThemeHelper themeConfig = ThemeHelper.getInstance(this);
        if (darkTheme) {
            // Only a dark choice is written back; a light choice leaves savedTheme unchanged.
            themeConfig.savedTheme = 1;
        }

        this.setTheme(darkTheme ? R.style.CGallery_Select_Dark : R.style.CGallery_Select_Light);
        ActivityBase.setupImmersiveWindow(this, darkTheme, 0, false, false, 0, 30);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select);
        this.applyOrientation(SecurePrefs.Companion.getInstance(this).getScreenFlip());
        String action = this.getIntent().getAction();
        Bundle intentExtras = this.getIntent().getExtras();
        if (intentExtras != null) {
            intentExtras.getBundle("args-select-bundle");
        }

        if (this.getIntent().getExtras() != null) {
            // Copying into a new Bundle keeps the additions below out of the intent's own extras.
            args = new Bundle(this.getIntent().getExtras());
        } else {
            args = new Bundle();
        }

        if (action != null && TextUtils.equals("android.intent.action.PICK", this.getIntent().getAction())) {
            String type = this.getIntent().getType();
            // 2 = images, 4 = videos, 1 = any other or missing type
            int mediaType = 1;
            // Matching is exact: "image/png" or "video/mp4" fall to the default and give 1, just
            // as a null type does.
            if (type != null) {
                switch (type) {
                    case "image/*":
                        mediaType = 2;
                        break;
                    case "video/*":
                        mediaType = 4;
                        break;
                    default:
                        break;
                }
            }

            args.putInt("args-media-type", mediaType);
            // This re-puts the existing value, which becomes false when the extra is absent.
            args.putBoolean("args-filter-out-gif", args.getBoolean("args-filter-out-gif"));
            args.putBoolean("args-finish-activity", true);
            // For example, ALLOW_MULTIPLE=true allows up to 10 selections, and a missing or false
            // extra allows 1.
            if (this.getIntent().getBooleanExtra("android.intent.extra.ALLOW_MULTIPLE", false)) {
                args.putInt("args-max-select-count", 10);
            } else {
                args.putInt("args-max-select-count", 1);
            }
        }

        // Only a fresh start adds the fragment; a recreated activity keeps the fragment already
        // restored in the container.
        if (savedInstanceState == null) {
            androidx.fragment.app.b0_2 fragment = new SelectFragment();
            fragment.setArguments(args);
            int containerId = R.id.select_container;
            ActivityBase.Companion.showDialogFragment(this, fragment, containerId, SelectFragment.class.getSimpleName(), false, false);
        }

        this.requestMediaPermissions();
    }

    @Override
    public final void onPermissionsReady() {
        super.onPermissionsReady();
        CallbackProxy callbackProxy = ActivityBase.newGalleryCallback();
        if (callbackProxy != null) {
            new WeakReference<>(this);
        }

    }
}
