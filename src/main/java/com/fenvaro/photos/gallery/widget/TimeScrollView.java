package com.fenvaro.photos.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.gallery.fragment.MediaFragmentListener;
import app.gallery.ui3.TimeScrollRunnable;
import app.menu.HomeFragment;
import app.timeline.NestedScrollListener;
import app.timeline.TimeScrollDetailFragment;

import callbacks.BaseCallback;

/**
 * The Time tab's scroll container. While it scrolls, the host's time scroll is shown; once
 * scrolling has paused for 100 ms with no finger down, TimeScrollRunnable (kind 1) hides it.
 */
public final class TimeScrollView extends NestedScrollView {
    /** A finger is on the view. */
    public boolean dragging;
    /** 0 idle, 1 touched. */
    public int scrollState;
    public int lastScrollY;
    public long lastScrollTime;
    public BaseCallback scrollCallback;
    public final TimeScrollRunnable hideRunnable = new TimeScrollRunnable(this, 1);

    public TimeScrollView(Context context) {
        super(context);
    }

    public TimeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
            scrollState = 1;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            scrollState = 0;
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 100L);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        BaseCallback callback = scrollCallback;
        if (callback != null) {
            callback.onScrollChanged(this, t);
            // The first scroll step shows the host's time scroll; later steps leave it shown.
            TimeScrollDetailFragment owner = ((NestedScrollListener) callback).owner;
            MediaFragmentListener mediaListener = owner.mediaListener;
            if (mediaListener != null && !owner.timeScrollShown) {
                owner.timeScrollShown = true;
                ((HomeFragment) mediaListener).updateBottomNavItem(true);
            }
        }
        // Every step restarts the 100 ms timer, so the hide runs only after scrolling pauses.
        lastScrollY = t;
        lastScrollTime = System.currentTimeMillis();
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 100L);
    }
}
