package ui.recycler

import android.view.LayoutInflater
import android.view.View

/**
 * The item factory of a list that AsyncViewHolderCreator works for: item views are inflated ahead
 * of time with [inflater], and [createViewHolder] hands each view, on the main thread, to the
 * list's holder factory for its view type.
 */
class ThumbnailTask(
    val inflater: LayoutInflater,
    private val holderFactory: (View, Int) -> Unit
) {
    fun createViewHolder(view: View, viewType: Int) {
        holderFactory(view, viewType)
    }
}
