/*
 * Makes the picked-items strip of SelectFragment reorderable by drag. ItemTouchHelper asks
 * getMovementFlags which directions are allowed and calls onChildDraw each frame to move and raise
 * the row. It calls interpolateOutOfBoundsScroll to scroll when the row passes an edge, onMove to
 * commit each step to fragment.selectedItems, and clearView when the drag ends to restore the row.
 * Swiping does nothing.
 */
package app.select;

import android.content.res.Resources;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;


import java.util.Collections;

/**
 * Drag support for list items: movement flags, raised elevation of the dragged item
 * and auto-scroll speed near the edges.
 */
public final class TouchHelperCallback extends ItemTouchHelper.Callback {
    public int swipeFlags;
    public int moveFlags;
    public final SelectFragment fragment;
    /**
     * Pixels per frame at full speed, read from
     * R.dimen.item_touch_helper_max_drag_scroll_per_frame on first use; -1 marks it as not read
     * yet.
     */
    public int maxScrollPerFrame;
    /**
     * Quintic ease-out: rises fast and then flattens, e.g. 0.5 maps to 0.96875.
     */
    public static final android.view.animation.Interpolator dragInterpolator = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };
    /**
     * Quintic ease-in: starts slowly, e.g. 0.5 maps to 0.03125, and reaches 1 at 1.
     */
    public static final android.view.animation.Interpolator scrollInterpolator = t -> t * t * t * t * t;

    public TouchHelperCallback(SelectFragment fragment) {
        this.fragment = fragment;
        this.maxScrollPerFrame = -1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        m0_2.i(recyclerView, "recyclerView");
        m0_2.i(viewHolder, "viewHolder");
        // The same constant is returned for every row and every layout direction.
        ViewCompat.getLayoutDirection(recyclerView);
        // drag to the left and right, no swipe
        return 786444;
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int deltaX, int totalSize, long time) {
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
        // Example with a 20 px maximum: deltaX 50 on a 100 px view gives a ratio of 0.5, eased to
        // 0.96875, so desired is 19 px. After 1000 ms the time factor is 0.5, eased to 0.03125,
        // which gives 0. After 2000 ms or more the result is the full 19.
        int desiredScrollPerFrame = (int) ((float) (direction * maxScrollPerFrame) *
            dragInterpolator.getInterpolation(outOfBoundsRatio));
        float timeRatio;
        if (time > 2000L) {
            timeRatio = 1.0f;
        } else {
            timeRatio = (float) time / 2000.0f;
        }

        int scrollAmount = (int) ((float) desiredScrollPerFrame *
            scrollInterpolator.getInterpolation(timeRatio));
        // A result rounded down to zero becomes one pixel in deltaX's direction, so the list keeps
        // creeping while the drag is held past the edge.
        return scrollAmount == 0 ? (deltaX > 0 ? 1 : -1) : scrollAmount;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View alignedView = viewHolder.itemView;
        // The tag holds the elevation saved by onChildDraw; clearing it lets the next drag save a
        // fresh value.
        Object tag = alignedView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float prevElevation = (Float) tag;
            ViewCompat.setElevation(alignedView, prevElevation);
        }
        alignedView.setTag(R.id.item_touch_helper_previous_elevation, null);
        // Translations are reset so the row returns to its laid-out place.
        alignedView.setTranslationX(0.0f);
        alignedView.setTranslationY(0.0f);
    }

    @Override
    public void onChildDraw(android.graphics.Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, int actionState, boolean isCurrentlyActive) {
        View alignedView = viewHolder.itemView;
        // Only the first active frame of a drag saves the old elevation; later frames see the tag
        // and skip, so the saved value is not overwritten by the raised one.
        if (isCurrentlyActive &&
            alignedView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float oldElevation = ViewCompat.getElevation(alignedView);
            int childCount = recyclerView.getChildCount();
            float highestShadowZ = 0.0F;

            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child != alignedView) {
                    float z = ViewCompat.getElevation(child);
                    if (z > highestShadowZ) {
                        highestShadowZ = z;
                    }
                }
            }

            // One unit above the highest sibling makes the dragged row draw over all the others.
            ViewCompat.setElevation(alignedView, highestShadowZ + 1.0f);
            alignedView.setTag(R.id.item_touch_helper_previous_elevation, oldElevation);
        }
        // The row follows the finger on every frame, whether active or settling.
        alignedView.setTranslationX(deltaX);
        alignedView.setTranslationY(deltaY);
    }

    /** Moves the dragged picked item to the target slot in the selection and in the strip. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Rejects -1 positions and any index outside selectedItems, returning false so the adapter
        // is not told of a move.
        if (from < 0 || to < 0 || from >= fragment.selectedItems.size() || to >= fragment.selectedItems.size()) {
            return false;
        }
        // Rotating the sublist moves one item and shifts those between: with [A,B,C,D], from 1 to
        // 3 rotates [B,C,D] by -1 to give [A,C,D,B], and from 3 to 1 rotates [B,C,D] by 1 to give
        // [A,D,B,C].
        if (from < to) {
            Collections.rotate(fragment.selectedItems.subList(from, to + 1), -1);
        } else {
            Collections.rotate(fragment.selectedItems.subList(to, from + 1), 1);
        }
        // The adapter is told after the list changes, so both agree on the new order.
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
