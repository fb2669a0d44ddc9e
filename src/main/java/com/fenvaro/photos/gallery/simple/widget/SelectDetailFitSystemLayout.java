/*
 * A FrameLayout for the select-detail screen that takes part in window insets. Its constructor
 * installs a MultiCallback built with code 8 and this view, requests an insets pass, and sets
 * swipe-to-reveal system bars on API 30 and above or legacy flags below. After inflation it keeps
 * the detail_content_layout child as mDetailContent.
 */
package com.fenvaro.photos.gallery.simple.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;


import app.callback.MultiCallback;


public class SelectDetailFitSystemLayout extends FrameLayout {
    public static final int INSET_FLAGS = 0;
    /**
     * Null until onFinishInflate runs, and null afterwards if the layout lacks
     * detail_content_layout.
     */
    public ViewGroup mDetailContent;

    public SelectDetailFitSystemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setupForInsets(context);
    }

    private void setupForInsets(Context context) {
        MultiCallback insetsListener = new MultiCallback(8, this);
        ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
        // Asks for a fresh insets dispatch so the new listener receives insets once the view is
        // attached.
        ViewCompat.requestApplyInsets(this);
        if (Build.VERSION.SDK_INT >= 30) {
            // Without an Activity context there is no window to configure, so only the listener
            // and the insets request apply.
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                new WindowInsetsControllerCompat(window, this)
                        .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            this.setSystemUiVisibility(1280);
        }

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws if the child with this id is not a ViewGroup.
        this.mDetailContent = (ViewGroup) this.findViewById(R.id.detail_content_layout);
    }
}
