package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of an album grid: equal gaps of [marginRes] between the columns and at both edges, and
 * between the rows; [topRes] above the first row and [bottomRes] below the last one. Rows that span
 * the whole width (headers) get no side gaps.
 */
class AlbumItemDecoration(
    context: Context,
    @DimenRes marginRes: Int,
    @DimenRes topRes: Int,
    @DimenRes bottomRes: Int
) : RecyclerView.ItemDecoration() {

    private val margin = context.resources.getDimensionPixelSize(marginRes)
    private val top = context.resources.getDimensionPixelSize(topRes)
    private val bottom = context.resources.getDimensionPixelSize(bottomRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        if (position == RecyclerView.NO_POSITION || layoutManager !is GridLayoutManager) {
            return
        }
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val spanSize = lookup.getSpanSize(position)
        if (spanSize < spanCount) {
            // Each of the n columns takes its share of the n + 1 gaps, e.g. 4 columns and a 16 px
            // gap give 16/12, 12/8, 8/12 and 12/16 px left/right.
            val columns = spanCount / spanSize
            val column = lookup.getSpanIndex(position, spanCount) / spanSize
            outRect.left = margin - column * margin / columns
            outRect.right = (column + 1) * margin / columns
        }
        val row = lookup.getSpanGroupIndex(position, spanCount)
        val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spanCount)
        outRect.top = if (row == 0) top else 0
        outRect.bottom = if (row == lastRow) bottom else margin
    }
}
