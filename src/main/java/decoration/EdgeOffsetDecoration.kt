package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [offset] pixels before the first item and after the last one of a horizontal list, so both
 * end items can scroll to the list's centre.
 */
class EdgeOffsetDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        if (position == 0) outRect.left += offset
        if (position == count - 1) outRect.right += offset
    }
}
