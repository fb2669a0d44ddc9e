package com.fenvaro.simpleeditor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The editor's frame. While it may not operate (crop, brush, mosaic), touches pass through to
 * its children untouched; locked keeps it from being switched back on.
 */
public class EditorGestureFrameLayout extends FrameLayout {
    public boolean canOperate = true;
    public boolean locked;
    /** The running zoom animation, if any. */
    public ValueAnimator animator;

    public EditorGestureFrameLayout(Context context) {
        super(context);
    }

    public EditorGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanOperate(boolean canOperate) {
        if (canOperate && locked) return;
        this.canOperate = canOperate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
