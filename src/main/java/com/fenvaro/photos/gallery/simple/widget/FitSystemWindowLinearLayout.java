package com.fenvaro.photos.gallery.simple.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;

import insets.ViewTags;
import insets.WindowInsetsControllerImpl20;
import insets.WindowInsetsControllerImpl26;
import insets.WindowInsetsControllerImpl30;
import insets.WindowInsetsSupport;

import java.util.WeakHashMap;

import app.callback.MultiCallback;

import pool.BitmapPool;

/**
 * LinearLayout that handles window insets itself instead of relying on the default fitting.
 */
public class FitSystemWindowLinearLayout extends LinearLayout {
    public static final int INSET_FLAGS = 0;

    public FitSystemWindowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setupForInsets(context);
    }

    private void setupForInsets(Context context) {
        MultiCallback insetsListener = new MultiCallback(7, this);
        WeakHashMap tags = ViewTags.tags;
        // The insets listener is installed on every API level.
        WindowInsetsSupport.setOnApplyWindowInsetsListener(this, insetsListener);
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the controller behavior is applied only when the context is an Activity;
            // other contexts get just the listener.
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                BitmapPool pool = new BitmapPool(this);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 30 ? new WindowInsetsControllerImpl30(window, pool)
                        : sdkInt >= 26 ? new WindowInsetsControllerImpl26(window, pool)
                        : new WindowInsetsControllerImpl20(window, pool)).applyBehavior();
            }
        } else {
            // Below API 30 the older system UI visibility flags are used instead of a controller.
            this.setSystemUiVisibility(1280);
        }

    }
}
