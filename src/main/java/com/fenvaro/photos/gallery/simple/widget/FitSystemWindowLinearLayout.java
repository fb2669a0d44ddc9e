/*
 * A LinearLayout that takes part in window insets. Its constructor installs a MultiCallback, built
 * with code 7 and this view, as the insets listener. On API 30 and above, when the context is an
 * Activity, it makes system bars reappear transiently on swipe. Below API 30 it sets legacy system
 * UI visibility flags instead.
 */
package com.fenvaro.photos.gallery.simple.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.callback.MultiCallback;

public class FitSystemWindowLinearLayout extends LinearLayout {
    public static final int INSET_FLAGS = 0;

    public FitSystemWindowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setupForInsets(context);
    }

    private void setupForInsets(Context context) {
        MultiCallback insetsListener = new MultiCallback(7, this);
        ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
        if (Build.VERSION.SDK_INT >= 30) {
            // A context that is not an Activity, such as a wrapper, skips the bar behaviour,
            // leaving only the listener installed.
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                WindowCompat.getInsetsController(window, this)
                        .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            this.setSystemUiVisibility(1280);
        }

    }
}
