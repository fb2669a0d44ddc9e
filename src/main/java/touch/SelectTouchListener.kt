/*
 * Intercepts touches only while active is set and the adapter has items, turning each move into
 * range updates sent through callback.onToggle. The range is anchored at startPosition;
 * updateRange compares the new min..max span with the previous one and toggles only the positions
 * that entered or left it. While the finger stays in a top or bottom hot spot, a main-thread
 * runnable scrolls the list every 16 ms and reruns updateRange at the last finger position. Up,
 * cancel or a lifting pointer ends the drag and clears all state.
 */
package touch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.gallery.fragment.SelectionListener

/**
 * Drag selection on a media grid. A long press (ItemSelectionAdapter) makes the listener active
 * with start and end at the pressed item; while the finger moves, every item between the start and
 * the item under the finger is selected, and items the range leaves again are deselected. Near the
 * top or bottom edge the list scrolls by itself and the range follows.
 */
class SelectTouchListener(context: Context, @JvmField val callback: SelectionListener) :
    RecyclerView.OnItemTouchListener {

    @JvmField var active = false
    @JvmField var startPosition = -1
    @JvmField var endPosition = -1
    @JvmField var lastStartPosition = -1
    @JvmField var lastEndPosition = -1
    @JvmField var scrolling = false
    @JvmField var inTopSpot = false
    @JvmField var inBottomSpot = false
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Height of the auto-scroll band at each edge, 56 dp: 168 px on a density-3 screen.
     */
    private val hotspotHeight = (56 * context.resources.displayMetrics.density).toInt()
    /**
     * Scroll per frame, 8 dp: 24 px at density 3, about 1500 px per second at 16 ms frames.
     */
    private val scrollStep = (8 * context.resources.displayMetrics.density).toInt()
    private var recyclerView: RecyclerView? = null
    private var lastX = 0f
    private var lastY = 0f

    @JvmField val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Stops the loop when no list has been seen yet or the finger left the hot spot;
            // otherwise the repost below keeps it going.
            val rv = recyclerView ?: return
            if (!scrolling) return
            // Scrolls up in the top spot, down in the bottom one.
            rv.scrollBy(0, if (inTopSpot) -scrollStep else scrollStep)
            updateRange(rv, lastX, lastY)
            handler.postDelayed(this, 16)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        val adapter = rv.adapter
        if (!active || adapter == null || adapter.itemCount == 0) {
            return false
        }
        // Claiming the gesture makes the list pass its events here instead of scrolling itself
        // while dragging.
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!active) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                lastX = e.x
                lastY = e.y
                inTopSpot = e.y < hotspotHeight
                inBottomSpot = e.y > rv.height - hotspotHeight
                if (inTopSpot || inBottomSpot) {
                    // Posting only on entering a spot keeps a single loop running; removeCallbacks
                    // first drops any pending frame.
                    if (!scrolling) {
                        scrolling = true
                        handler.removeCallbacks(scrollRunnable)
                        handler.post(scrollRunnable)
                    }
                } else if (scrolling) {
                    scrolling = false
                    handler.removeCallbacks(scrollRunnable)
                }
                // Runs on every move, inside a hot spot or not, so the range follows the finger.
                updateRange(rv, e.x, e.y)
            }
            // A second finger lifting also ends the drag.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> reset()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun updateRange(rv: RecyclerView, x: Float, y: Float) {
        val child = rv.findChildViewUnder(x, y) ?: return
        val position = rv.getChildAdapterPosition(child)
        // A touch over no item, or an unchanged end, leaves the range as it is.
        if (position == RecyclerView.NO_POSITION || position == endPosition) return
        endPosition = position
        // Without an anchor only the end is tracked and nothing is toggled.
        if (startPosition == -1) return
        val newStart = Math.min(startPosition, endPosition)
        val newEnd = Math.max(startPosition, endPosition)
        // The first update selects the whole span; later ones diff. Anchor 10, previous span
        // 10..14, finger on 8: 11 to 14 are deselected, 8 and 9 selected.
        if (lastStartPosition == -1 || lastEndPosition == -1) {
            for (i in newStart..newEnd) callback.onToggle(i, true)
        } else {
            for (i in lastStartPosition..lastEndPosition) {
                if (i < newStart || i > newEnd) callback.onToggle(i, false)
            }
            for (i in newStart..newEnd) {
                if (i < lastStartPosition || i > lastEndPosition) callback.onToggle(i, true)
            }
        }
        lastStartPosition = newStart
        lastEndPosition = newEnd
    }

    private fun reset() {
        active = false
        startPosition = -1
        endPosition = -1
        lastStartPosition = -1
        lastEndPosition = -1
        // Drops the pending frame; clearing scrolling also makes a frame already running return at
        // once.
        handler.removeCallbacks(scrollRunnable)
        scrolling = false
        inTopSpot = false
        inBottomSpot = false
    }
}
