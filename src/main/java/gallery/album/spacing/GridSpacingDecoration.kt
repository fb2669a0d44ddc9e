/*
 * Adds spacing around album items in a RecyclerView driven by a GridLayoutManager, with separate
 * dimension sets for grid mode (layoutMode 1) and list mode (layoutMode 2). The constructor reads
 * every pixel size once from resources. getItemOffsets splits the horizontal gap across spans and
 * adds a top inset for leading items outside landscape. It then picks bottom insets by adapter
 * view type, and the last item's bottom overrides all the others.
 */
package gallery.album.spacing

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gallery.photomanager.photogallery.hidepictures.R

import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State

class GridSpacingDecoration(context: Context?) : ItemDecoration() {
    /**
     * Set from outside. The value 2 selects the list dimensions and any other value the grid ones,
     * except the grid top-inset check, which needs exactly 1.
     */
    var layoutMode: Int = 1

    private val gridItemInterval: Int
    private val gridItemTop: Int
    private val gridItemBottom: Int
    private val isRtl: Boolean
    private val listGridBottom: Int
    private val listGridTop: Int
    private val listGridItemInterval: Int
    private val moreItemBottom: Int
    private val listGridMoreItemTop: Int
    private val gridMoreItemTop: Int
    private val listItemBottom: Int
    private val listItemLast: Int

    init {
        // context must not be null, or the !! throws.
        val r: Resources = context!!.getResources()

        this.gridItemInterval = r.getDimensionPixelSize(R.dimen.album_grid_item_interval)
        this.gridItemTop = r.getDimensionPixelSize(R.dimen.album_grid_item_top)
        this.gridItemBottom = r.getDimensionPixelSize(R.dimen.album_grid_item_bottom)

        // When true, the horizontal offsets are mirrored, so the left and right values swap.
        this.isRtl = com.bumptech.glide.e_2.o(context)

        this.listGridBottom = r.getDimensionPixelSize(R.dimen.album_list_grid_bottom)
        this.listGridTop = r.getDimensionPixelSize(R.dimen.album_list_grid_top)
        this.listGridItemInterval = r.getDimensionPixelSize(R.dimen.album_list_grid_item_interval)
        this.moreItemBottom = r.getDimensionPixelSize(R.dimen.album_more_item_bottom)
        this.listGridMoreItemTop = r.getDimensionPixelSize(R.dimen.album_list_grid_more_item_top)
        this.gridMoreItemTop = r.getDimensionPixelSize(R.dimen.album_grid_more_item_top)
        this.listItemBottom = r.getDimensionPixelSize(R.dimen.album_list_item_bottom)
        this.listItemLast = r.getDimensionPixelSize(R.dimen.album_list_item_last)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
        // Assumes the parent uses a GridLayoutManager, since other managers make these casts
        // throw. Sides not set below stay 0, because RecyclerView resets outRect before each call.
        val params = view.getLayoutParams() as GridLayoutManager.LayoutParams
        val manager = parent.getLayoutManager() as GridLayoutManager
        val spanSize = params.spanSize
        val spanIndex = params.spanIndex
        val spanCount = manager.spanCount
        val childPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.getAdapter()
        val orientation: Int = view.getContext().getResources().getConfiguration().orientation
        // Items that span the full row get no horizontal or top offsets here.
        if (spanSize != spanCount) {
            if (layoutMode == 2) { //list
                if (isRtl) {
                    outRect.right = spanIndex * listGridItemInterval / spanCount
                    outRect.left =
                        listGridItemInterval - (spanIndex + 1) * listGridItemInterval / spanCount
                } else {
                    // Each item gives up interval*(spanCount-1)/spanCount in total, split so that
                    // neighbouring sides add up to the full interval and the outer edges get 0.
                    // Example with interval 12 and 3 spans: index 0 gets 0 and 8, index 1 gets 4
                    // and 4, and index 2 gets 8 and 0, so each inner gap is 8 + 4 = 12.
                    outRect.left = spanIndex * listGridItemInterval / spanCount
                    outRect.right =
                        listGridItemInterval - (spanIndex + 1) * listGridItemInterval / spanCount
                }
            } else { //grid
                if (isRtl) {
                    outRect.right = spanIndex * gridItemInterval / spanCount
                    outRect.left =
                        gridItemInterval - (spanIndex + 1) * gridItemInterval / spanCount
                } else {
                    outRect.left = spanIndex * gridItemInterval / spanCount
                    outRect.right =
                        gridItemInterval - (spanIndex + 1) * gridItemInterval / spanCount
                }
            }

            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // spanCount / 4 uses integer division. With 4 spans only position 0 gets
                // gridItemTop, and with fewer than 4 spans no item does.
                if (layoutMode == 1 && childPosition < spanCount / 4) { //grid
                    outRect.top = gridItemTop
                } else if (layoutMode == 2 && childPosition == 0) { //list
                    outRect.top = listGridTop
                }
            }
        }

        if (adapter != null) {
            when (adapter.getItemViewType(childPosition)) {
                // View type 4 overrides both top and bottom, whatever its span.
                4 -> { //more item
                    if (layoutMode == 2) { //list
                        outRect.top = listGridMoreItemTop
                    } else { //grid
                        outRect.top = gridMoreItemTop
                    }
                    outRect.bottom = moreItemBottom
                }

                7, 8 -> outRect.bottom = listItemBottom

                else -> if (layoutMode == 2) { //list
                    outRect.bottom = listGridBottom
                } else { //grid
                    outRect.bottom = gridItemBottom
                }
            }

            // The last adapter position always ends with listItemLast as its bottom, replacing the
            // type-based value.
            if (childPosition == adapter.getItemCount() - 1) { //last
                outRect.bottom = listItemLast
            }
        }
    }
}
