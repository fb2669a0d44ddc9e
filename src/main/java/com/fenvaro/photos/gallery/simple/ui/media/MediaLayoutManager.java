/*
 * A grid layout manager for media lists. Vertical scrolling can be switched off through canScroll,
 * predictive item animations are disabled, and exceptions thrown while laying out children are
 * printed instead of propagating.
 */
package com.fenvaro.photos.gallery.simple.ui.media;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaLayoutManager extends GridLayoutManager {
    /**
     * When false, canScrollVertically reports false no matter what the grid would answer. It is
     * true by default and may be toggled at any time.
     */
    public boolean canScroll = true;

    public MediaLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        if (!this.canScroll) {
            return false;
        } else {
            return super.canScrollVertically();
        }
    }

    // Layout errors are logged instead of crashing the list.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
