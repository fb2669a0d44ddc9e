package app.select;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;


import java.util.WeakHashMap;

import ui.view.d1_2;
import ui.view.r0_2;

/**
 * Drag support for list items: movement flags, raised elevation of the dragged item
 * and auto-scroll speed near the edges.
 */
public final class TouchHelperCallback {
    public int swipeFlags;
    public int moveFlags;
    public final SelectFragment fragment;
    public int maxScrollPerFrame;
    public static final v0.c_2 dragInterpolator = new v0.c_2(2);
    public static final v0.c_2 scrollInterpolator = new v0.c_2(1);

    public TouchHelperCallback(SelectFragment fragment) {
        this.fragment = fragment;
        // -1 means the limit is not read yet. The first computeScrollAmount call loads it from
        // resources.
        this.maxScrollPerFrame = -1;
    }

    /**
     * 786444 = (12 << 16) | 12. LEFT | RIGHT (4 | 8) is set in the drag and idle bytes and the
     * swipe byte is 0.
     */
    public static int buildMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        m0_2.i(recyclerView, "recyclerView");
        m0_2.i(viewHolder, "viewHolder");
        WeakHashMap cache = d1_2.a;
        n0.m0_2.d(recyclerView);
        // drag to the left and right, no swipe
        return 786444;
    }

    /**
     * Example: deltaX 50 in a 100 px view gives ratio 0.5 for dragInterpolator. The result is then
     * scaled by how long the drag has lasted.
     */
    public final int computeScrollAmount(RecyclerView recyclerView, int viewSize, int deltaX, long time) {
        int maxScrollPerFrame = this.maxScrollPerFrame;
        if (this.maxScrollPerFrame == -1) {
            Resources resources = recyclerView.getResources();
            this.maxScrollPerFrame = resources.getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }

        maxScrollPerFrame = this.maxScrollPerFrame;
        int direction = (int) Math.signum((float) deltaX);
        // Calculate the ratio of how much you overstepped the bounds
        // of the View, capping at 1.
        float outOfBoundsRatio = Math.min(1.0f, 1.0f * (float) Math.abs(deltaX) / viewSize);
        int desiredScrollPerFrame = (int) ((float) (direction * maxScrollPerFrame) *
            dragInterpolator.getInterpolation(outOfBoundsRatio));
        float timeRatio;
        // Speed ramps over 2000 ms. For example, 500 ms gives 0.25, and anything past 2000 ms
        // gives the full speed.
        if (time > 2000L) {
            timeRatio = 1.0f;
        } else {
            timeRatio = (float) time / 2000.0f;
        }

        int scrollAmount = (int) ((float) desiredScrollPerFrame *
            scrollInterpolator.getInterpolation(timeRatio));
        // A zero result becomes 1 or -1, following the sign of deltaX, so scrolling never stalls.
        return scrollAmount == 0 ? (deltaX > 0 ? 1 : -1) : scrollAmount;
    }

    /**
     * Restores the value saved in the tag by drawItemView. It then clears the tag so the next drag
     * saves again, and resets the translation.
     */
    public static void clearViewState(RecyclerView.ViewHolder viewHolder) {
        View alignedView = viewHolder.itemView;
        Object tag = alignedView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float prevElevation = (Float) tag;
            WeakHashMap cache = d1_2.a;
            r0_2.s(alignedView, prevElevation);
        }
        alignedView.setTag(R.id.item_touch_helper_previous_elevation, null);
        alignedView.setTranslationX(0.0f);
        alignedView.setTranslationY(0.0f);
    }

    public static void drawItemView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, boolean isCurrentlyActive) {
        View alignedView = viewHolder.itemView;
        // The tag is null only until the first active frame, so the starting value is saved once
        // per drag.
        if (isCurrentlyActive &&
            alignedView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap cache = d1_2.a;
            Float oldElevation = r0_2.i(alignedView);
            int childCount = recyclerView.getChildCount();
            float highestShadowZ = 0.0F;

            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child != alignedView) {
                    WeakHashMap cache2 = d1_2.a;
                    float z = r0_2.i(child);
                    if (z > highestShadowZ) {
                        highestShadowZ = z;
                    }
                }
            }

            // Highest value among the other children plus 1. For example, children at 4 and 8 give
            // 9.
            r0_2.s(alignedView, highestShadowZ + 1.0f);
            alignedView.setTag(R.id.item_touch_helper_previous_elevation, oldElevation);
        }
        alignedView.setTranslationX(deltaX);
        alignedView.setTranslationY(deltaY);
    }
}
