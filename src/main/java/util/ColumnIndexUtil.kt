package util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Set-up shared by the media and album grids. */
object ColumnIndexUtil {

    /**
     * Rows are redrawn in place with notifyItemChanged on every selection change, so the change
     * animation (a cross-fade that makes the tile blink) is switched off.
     */
    @JvmStatic
    fun setup(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
