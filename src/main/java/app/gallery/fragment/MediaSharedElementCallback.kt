package app.gallery.fragment

import android.view.View
import androidx.core.app.SharedElementCallback
import app.viewholder.MediaViewHolder

/**
 * Exit shared-element callback of a media grid. When the detail screen returns, the shared element
 * is mapped to the thumbnail of the tile at the fragment's scrollPosition (the item the detail
 * screen ended on), so the return transition lands on that tile.
 */
class MediaSharedElementCallback(private val kind: Int, private val fragment: BaseMediaFragment) :
    SharedElementCallback() {

    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
        if (names.isEmpty()) {
            return
        }
        val holder = fragment.recyclerView?.findViewHolderForAdapterPosition(fragment.scrollPosition)
        if (holder is MediaViewHolder) {
            sharedElements[names[0]] = holder.thumbnail
        }
    }
}
