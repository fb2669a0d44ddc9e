/*
 * Sets the spacing around each RecyclerView item, and layoutMode picks one of two schemes. Mode 0
 * lays items side by side: every item gets a 14dp gap on one side, and the first item also gets
 * 13dp on the other side. Any other mode gives every item 26dp left and right and 11dp below, plus
 * 11dp above the first item. In mode 0, which side gets which gap follows e_2.o for the view's
 * context.
 */
package app.gallery.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

public final class ItemSpacingDecoration extends ItemDecoration {
    /**
     * 0 picks the side-by-side scheme; every other value picks the list scheme with top and bottom
     * gaps.
     */
    public final int layoutMode;

    public ItemSpacingDecoration(int i4) {
        this.layoutMode = i4;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, State layoutState) {
        switch (this.layoutMode) {
            case 0:
                m0_2.i(rect, "outRect");
                m0_2.i(view, "view");
                m0_2.i(recyclerView, "parent");
                m0_2.i(layoutState, "state");
                // The base call zeroes outRect, so any side not assigned below stays at 0.
                super.getItemOffsets(rect, view, recyclerView, layoutState);
                // Only adapter position 0 gets the extra 13dp outer margin; a view with no adapter
                // position (-1) is treated like any later item.
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    if (com.bumptech.glide.e_2.o(view.getContext())) {
                        Context context2 = view.getContext();
                        m0_2.h(context2, "view.context");
                        // applyDimension with unit 1 converts dp to pixels, and the cast truncates
                        // the result; at density 2.0, 13dp becomes 26px and 14dp becomes 28px.
                        rect.right = (int) TypedValue.applyDimension(1, 13.0f, context2.getResources().getDisplayMetrics());
                    } else {
                        Context context3 = view.getContext();
                        m0_2.h(context3, "view.context");
                        rect.left = (int) TypedValue.applyDimension(1, 13.0f, context3.getResources().getDisplayMetrics());
                    }
                }
                if (!com.bumptech.glide.e_2.o(view.getContext())) {
                    Context context4 = view.getContext();
                    m0_2.h(context4, "view.context");
                    rect.right = (int) TypedValue.applyDimension(1, 14.0f, context4.getResources().getDisplayMetrics());
                    return;
                }
                Context context5 = view.getContext();
                m0_2.h(context5, "view.context");
                rect.left = (int) TypedValue.applyDimension(1, 14.0f, context5.getResources().getDisplayMetrics());
                return;
            default:
                m0_2.i(rect, "outRect");
                m0_2.i(view, "view");
                m0_2.i(recyclerView, "parent");
                m0_2.i(layoutState, "state");
                super.getItemOffsets(rect, view, recyclerView, layoutState);
                int position = recyclerView.getChildAdapterPosition(view);
                Context context6 = view.getContext();
                m0_2.h(context6, "view.context");
                int dpToPx = (int) TypedValue.applyDimension(1, 11.0f, context6.getResources().getDisplayMetrics());
                Context context7 = view.getContext();
                m0_2.h(context7, "view.context");
                int dpToPx2 = (int) TypedValue.applyDimension(1, 26.0f, context7.getResources().getDisplayMetrics());
                // Example at density 3.0: the first item gets 33px top and bottom and 78px left
                // and right, and later items get 0 top and 33px bottom with the same sides.
                if (position == 0) {
                    rect.top = dpToPx;
                }
                rect.bottom = dpToPx;
                rect.left = dpToPx2;
                rect.right = dpToPx2;
                return;
        }
    }
}
