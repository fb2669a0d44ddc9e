package app.gallery.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing from three dimension resources: the horizontal gap (split between the two sides of
 * every item), the top margin of the first row and the bottom margin of every item.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int top;
    public final int bottom;

    public SpacingItemDecoration(Context context, int horizontalRes, int topRes, int bottomRes) {
        this.horizontal = context.getResources().getDimensionPixelSize(horizontalRes);
        this.top = context.getResources().getDimensionPixelSize(topRes);
        this.bottom = context.getResources().getDimensionPixelSize(bottomRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount());
        }
        outRect.left = horizontal / 2;
        outRect.right = horizontal / 2;
        outRect.top = row == 0 ? top : 0;
        outRect.bottom = bottom;
    }
}
