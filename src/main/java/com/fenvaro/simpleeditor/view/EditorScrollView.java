/*
 * Wraps ScrollView so that scrolling can be switched off. While canScroll is false, both touch
 * hooks return false, so the view neither takes gestures from its children nor scrolls itself.
 */
package com.fenvaro.simpleeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView whose scrolling can be switched off. */
public class EditorScrollView extends ScrollView {
    public boolean canScroll = true;

    public EditorScrollView(Context context) {
        super(context);
    }

    public EditorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits before super, so with scrolling off, ScrollView never sees the
        // event.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
