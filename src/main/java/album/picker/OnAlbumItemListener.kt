package album.picker

import album.BaseAlbumAdapter
import android.view.View

/**
 * Clicks on an album of a BaseAlbumAdapter, with the adapter and the position of the album.
 */
interface OnAlbumItemListener {
    fun onItemClick(adapter: BaseAlbumAdapter, view: View, position: Int)

    fun onItemLongClick(adapter: BaseAlbumAdapter, view: View, position: Int)
}
