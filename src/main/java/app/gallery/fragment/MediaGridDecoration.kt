/*
 * Sizes and offsets the cells of a media grid as RecyclerView lays them out. With two or fewer
 * columns, runs of consecutive MediaItem entries, split by non-media items, are paired into rows.
 * Each pair shares one height chosen so that both images keep their aspect ratio and together fill
 * twice baseSize. Negative side offsets let a cell grow past its half-width span. With more
 * columns, media cells get the fixed itemHeight and the spacing is shared across the columns.
 * getItemOffsets also writes layoutParams.height and the shared rowBreakIndex field on each call.
 */
package app.gallery.fragment

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.MediaItem
import app.media.adapter.MediaAdapter
import com.bumptech.glide.e_2

class MediaGridDecoration : RecyclerView.ItemDecoration {

    /**
     * Half of the shorter screen side. It serves as the width of one column, so twice this value
     * is the full row width.
     */
    val baseSize: Int
    /**
     * Read only as the height of media cells in layouts with more than two columns. Nothing in
     * this class assigns it, so it must be set from outside before layout.
     */
    var itemHeight: Int = 0
    /**
     * Index of the nearest non-media item at or before the current position, or -1 when there is
     * none. It is overwritten on every media call and is only valid within that call.
     */
    var rowBreakIndex: Int = -1
    val spacing: Int

    constructor(spacing: Int) : super() {

        this.spacing = spacing
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        // For example, a 1080x2340 display gives 1080 / 2 = 540. Because Resources.getSystem()
        // reports the whole display, the result does not follow the window size.
        baseSize = (if (widthPixels <= heightPixels) widthPixels else heightPixels) / 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Decides whether the row offsets below go on the left or the right side.
        val isRtl = e_2.o(view.context)
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        val lm = parent.layoutManager as GridLayoutManager
        val col = lp.spanSize
        val spanIdx = lp.spanIndex
        val cols = lm.spanCount
        val pos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return
        val ma = adapter as? MediaAdapter ?: return
        // Stops when the adapter is not a MediaAdapter or the position is past its end; the
        // offsets then stay as the superclass left them.
        if (pos >= ma.itemCount) return
        val item = ma.getItem(pos)
        val isMedia = item is MediaItem
        val sp = spacing
        if (cols <= 2) {
            // Two-column layout: media items are paired and sized by their aspect ratios
            if (isMedia) {
                // Walks back to the start of the current media run. Each call costs time in
                // proportion to the run's length.
                for (i in pos downTo 0) {
                    val prev = ma.getItem(i)
                    if (prev !is MediaItem) { rowBreakIndex = i; break }
                    // A run that reaches index 0 gives -1, so position 0 counts as row position 1,
                    // just like the first item after a break.
                    if (i == 0 && isMedia) rowBreakIndex = -1
                }
                val mi = item as MediaItem
                // Width over height. A zero height falls back to 1.0 so that the division below
                // stays finite.
                val ratio = if (mi.height > 0) mi.width.toFloat() * 1.0f / mi.height.toFloat() else 1.0f
                val rowPos = pos - rowBreakIndex
                // An odd row position marks the first cell of a pair. For example, with a break at
                // index 5, position 6 gets row position 1 and starts a row.
                var leftFirst = rowPos % 2 == 1
                if (isRtl) leftFirst = !leftFirst
                val base = baseSize
                if (!isRtl) {
                    if (pos + 1 < ma.itemCount) {
                        val nextIsText = ma.getItem(pos + 1) !is MediaItem
                        // A row starter followed by a non-media item has no partner. It tries to
                        // take the whole row at height 2*base/ratio.
                        if (nextIsText && leftFirst) {
                            val availH = base * 2 / ratio
                            val maxH = parent.height * 2 / 3
                            // The cell may be at most two-thirds of the parent's height. If the
                            // full-width height would exceed that, the cell keeps its half width
                            // at base/ratio. Note this branch uses > while the similar ones use <.
                            if (availH.toInt() > maxH) {
                                view.layoutParams.height = (base.toFloat() / ratio).toInt()
                            } else {
                                // A right offset of -base stretches the cell over the second
                                // column.
                                outRect.right = -base
                                view.layoutParams.height = availH.toInt()
                            }
                        } else if (leftFirst) {
                            val next = ma.getItem(pos + 1) as MediaItem
                            val nr = if (next.height > 0) next.width.toFloat() * 1.0f / next.height.toFloat() else 1.0f
                            // One height fits both widths into the row minus the spacing. Example:
                            // base 540, sp 8, ratios 1.5 and 1.0 give s = 1072 / 2.5 = 428.8. The
                            // right offset is then 2 + 540 - 643.2, which truncates to -101,
                            // widening the cell to about 643.
                            val s = (base * 2 - sp).toFloat() / (nr + ratio)
                            view.layoutParams.height = s.toInt()
                            outRect.right = (sp / 4 + base - s * ratio).toInt()
                        } else {
                            // The second cell of a pair computes the same shared height from its
                            // predecessor and applies the offset on the left.
                            val prev = ma.getItem(pos - 1) as? MediaItem
                            if (prev != null) {
                                val pr = if (prev.height > 0) prev.width.toFloat() * 1.0f / prev.height.toFloat() else 1.0f
                                val s = (base * 2 - sp).toFloat() / (pr + ratio)
                                view.layoutParams.height = s.toInt()
                                outRect.left = (sp / 4 + base - s * ratio).toInt()
                            }
                        }
                    } else if (leftFirst) {
                        // This is the last item and it starts a row, so it tries to span the full
                        // width.
                        val availH = base * 2 / ratio
                        val maxH = parent.height * 2 / 3
                        if (availH.toInt() < maxH) {
                            outRect.right = -base
                            view.layoutParams.height = availH.toInt()
                        } else {
                            view.layoutParams.height = (base.toFloat() / ratio).toInt()
                        }
                    } else {
                        val prev = ma.getItem(pos - 1) as? MediaItem
                        if (prev != null) {
                            val pr = if (prev.height > 0) prev.width.toFloat() * 1.0f / prev.height.toFloat() else 1.0f
                            val s = (base * 2 - sp).toFloat() / (pr + ratio)
                            view.layoutParams.height = s.toInt()
                            outRect.left = (sp / 4 + base - s * ratio).toInt()
                        }
                    }
                } else {
                    // When the flag is set, the cell looks at both neighbours and puts the
                    // widening offset on the opposite side from the non-flag path.
                    if (pos + 1 < ma.itemCount && pos - 1 >= 0) {
                        val prev = ma.getItem(pos - 1)
                        val nxt = ma.getItem(pos + 1)
                        // A predecessor that is not media means this cell starts a run. It pairs
                        // with a media successor, or spans alone when none follows.
                        if (prev !is MediaItem) {
                            if (nxt is MediaItem) {
                                val nr = if (nxt.height > 0) nxt.width.toFloat() * 1.0f / nxt.height.toFloat() else 1.0f
                                val s = (base * 2 - sp).toFloat() / (nr + ratio)
                                view.layoutParams.height = s.toInt()
                                outRect.left = (sp / 4 + base - s * ratio).toInt()
                            } else {
                                val availH = base * 2 / ratio
                                val maxH = parent.height * 2 / 3
                                if (availH.toInt() < maxH) {
                                    outRect.left = -base
                                    view.layoutParams.height = availH.toInt()
                                } else {
                                    view.layoutParams.height = (base.toFloat() / ratio).toInt()
                                }
                            }
                        } else if (leftFirst) {
                            val pr = if (prev.height > 0) prev.width.toFloat() * 1.0f / prev.height.toFloat() else 1.0f
                            val s = (base * 2 - sp).toFloat() / (pr + ratio)
                            view.layoutParams.height = s.toInt()
                            outRect.right = (sp / 4 + base - s * ratio).toInt()
                        } else {
                            if (nxt is MediaItem) {
                                val nr = if (nxt.height > 0) nxt.width.toFloat() * 1.0f / nxt.height.toFloat() else 1.0f
                                val s = (base * 2 - sp).toFloat() / (nr + ratio)
                                view.layoutParams.height = s.toInt()
                                outRect.left = (sp / 4 + base - s * ratio).toInt()
                            } else {
                                val availH = base * 2 / ratio
                                val maxH = parent.height * 2 / 3
                                if (availH.toInt() < maxH) {
                                    outRect.left = -base
                                    view.layoutParams.height = availH.toInt()
                                } else {
                                    view.layoutParams.height = (base.toFloat() / ratio).toInt()
                                }
                            }
                        }
                    } else if (pos == 0) {
                        if (pos + 1 < ma.itemCount && ma.getItem(pos + 1) is MediaItem) {
                            val nxt = ma.getItem(pos + 1) as MediaItem
                            val nr = if (nxt.height > 0) nxt.width.toFloat() * 1.0f / nxt.height.toFloat() else 1.0f
                            val s = (base * 2 - sp).toFloat() / (nr + ratio)
                            view.layoutParams.height = s.toInt()
                            outRect.left = (sp / 4 + base - s * ratio).toInt()
                        } else {
                            val availH = base * 2 / ratio
                            val maxH = parent.height * 2 / 3
                            if (availH.toInt() < maxH) {
                                outRect.left = -base
                                view.layoutParams.height = availH.toInt()
                            } else {
                                view.layoutParams.height = (base.toFloat() / ratio).toInt()
                            }
                        }
                    } else if (leftFirst) {
                        val prev = ma.getItem(pos - 1) as MediaItem
                        val pr = if (prev.height > 0) prev.width.toFloat() * 1.0f / prev.height.toFloat() else 1.0f
                        val s = (base * 2 - sp).toFloat() / (pr + ratio)
                        view.layoutParams.height = s.toInt()
                        outRect.right = (sp / 4 + base - s * ratio).toInt()
                    } else {
                        val availH = base * 2 / ratio
                        val maxH = parent.height * 2 / 3
                        if (availH.toInt() < maxH) {
                            outRect.left = -base
                            view.layoutParams.height = availH.toInt()
                        } else {
                            view.layoutParams.height = (base.toFloat() / ratio).toInt()
                        }
                    }
                }
            }
            // Half the spacing above and below each cell adds up to a full spacing between rows.
            outRect.top = sp / 2
            outRect.bottom = sp / 2
        } else {
            if (isMedia) view.layoutParams.height = itemHeight
            if (col != lm.spanCount) {
                // Shares sp across the columns so that every gap is equal. Example: cols 3, sp 12
                // gives left/right of 0/8, 4/4 and 8/0.
                outRect.left = spanIdx * sp / cols
                outRect.right = sp - (spanIdx + 1) * sp / cols
                outRect.bottom = sp
            } else if (pos > 1) {
                outRect.top = -sp
            }
        }
    }
}
