/*
 * One RecyclerView.OnScrollListener whose integer type picks a behaviour, and target is cast to
 * the class that behaviour expects, so a mismatched pair throws ClassCastException at the first
 * cast. Type 1 forwards scroll deltas to a RecyclerScrollAdapter around a Glide ListPreloader.
 * Types 3 and 4 turn a horizontal thumbnail strip's offset into a playback fraction, and on idle
 * post a 400 ms delayed action. Type 2 flips a reload flag and the bottom navigation item at idle.
 * Type 5 runs a custom fast scroll bar: it shows the bar on drag, moves the thumb and section
 * label on scroll, and schedules a 1000 ms delayed runnable at idle.
 */
package gallery.scroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.DisplayItem
import app.gallery.detail.CameraDetailFragment
import app.gallery.detail.PlayerDelayedAction
import app.gallery.fragment.BaseMediaFragment
import app.gallery.fragment.GalleryRunnable
import app.detail3.BaseGalleryDetailFragment
import app.detail3.DetailRunnable
import app.media.adapter.MediaAdapter
import app.menu.HomeFragment
import app.scroll.bridge.RecyclerScrollAdapter
import app.util.DurationFormatter
import album.picker.BaseAlbumFragment
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestManager

/** Scroll listener whose behaviour is chosen by [type]; [target] is the object it updates. */
class ScrollSyncListener(val type: Int, val target: Any) : RecyclerView.OnScrollListener() {

    /**
     * Always builds type 1. The adapter is cast to PreloadModelProvider here, so an adapter that
     * does not implement it fails at construction rather than while scrolling.
     */
    constructor(requestManager: RequestManager, adapter: MediaAdapter, preloadSizeProvider: ListPreloader.PreloadSizeProvider<Any>, maxPreload: Int) : this(1, RecyclerScrollAdapter(ListPreloader<Any>(requestManager, adapter as ListPreloader.PreloadModelProvider<Any>, preloadSizeProvider, maxPreload)))

    /**
     * Only types 2 to 5 react to state changes; type 1 and unknown types do nothing here.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            2 -> if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, so that case falls into the reset branch just like position 0.
                    if (firstPosition > 0) {
                        val fragment = target as BaseAlbumFragment
                        // Acting only on a change of the flag stops updateBottomNavItem from being
                        // called again on every idle.
                        if (!fragment.pendingReload) {
                            fragment.pendingReload = true
                            (fragment.mOnChangedListener as HomeFragment?)?.updateBottomNavItem(true)
                        }
                    } else {
                        val fragment = target as BaseAlbumFragment
                        // This mirrors the branch above; it resets once the value from findFirstCompletelyVisibleItemPosition() is
                        // back at 0.
                        if (fragment.pendingReload) {
                            fragment.pendingReload = false
                            (fragment.mOnChangedListener as HomeFragment?)?.updateBottomNavItem(false)
                        }
                    }
                }
            }

            3 -> if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val fragment = target as BaseGalleryDetailFragment
                // At idle both flags are cleared and DetailRunnable with code 3 runs 400 ms later.
                // If videoTimeLayout is null, nothing is scheduled. Dragging and settling both
                // mark the video paused.
                fragment.isVideoPaused = false
                fragment.isThumbTouching = false
                fragment.videoTimeLayout?.postDelayed(DetailRunnable(fragment, 3), 400)
            } else {
                (target as BaseGalleryDetailFragment).isVideoPaused = true
            }

            4 -> if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val fragment = target as CameraDetailFragment
                fragment.hasVideoThumbs = false
                // Unlike type 3, the delayed action is posted only when paused and not seeking
                // thumbs, and timeLayout is not null-checked.
                if (fragment.isPaused && !fragment.isSeekingThumbs) {
                    fragment.timeLayout.postDelayed(PlayerDelayedAction(fragment, 2), 400)
                }
            }

            5 -> when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val fragment = target as BaseMediaFragment
                    fragment.isScrolling = false
                    // The hide is not scheduled while the scroll bar's thumb is being dragged.
                    if (!fragment.isDragging) {
                        val handler = fragment.mainHandler
                        // Passing null removes every pending callback and message on this handler,
                        // not just an earlier GalleryRunnable, so each idle restarts the 1000 ms
                        // countdown.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(GalleryRunnable(fragment, 2), 1000)
                    }
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // A first completely visible position of -1 also takes the hide branch.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                            BaseMediaFragment.showBackTop(fragment)
                        } else {
                            BaseMediaFragment.hideBackTop(fragment)
                        }
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    val fragment = target as BaseMediaFragment
                    fragment.isScrolling = true
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Position of the last completely visible item
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // The bar appears only when the list does not already fit. With 10 items,
                        // first fully visible 0 and last 9, the condition is false and the bar
                        // stays as it is. Resetting translationX clears any horizontal offset the
                        // bar had.
                        if (lastPosition < (fragment.adapter.itemCount - 1) || firstPosition > 0) {
                            if (fragment.scrollBarLayout.visibility != View.VISIBLE) {
                                fragment.scrollBarLayout.visibility = View.VISIBLE
                            }
                            fragment.scrollBarLayout.translationX = 0f
                        }
                    }
                }

            }

            else -> {}
        }
    }


    /**
     * Types 2 and unknown types ignore scroll deltas; the fast scroll bar and thumbnail strips are
     * updated per pixel scrolled.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            // Type 0 was RecyclerView's own FastScroller listener, which the library keeps for itself.
            1 -> (target as RecyclerScrollAdapter).onScrolled(view, dx, dy)

            3 -> {
                // The cast throws if the strip uses a layout manager other than
                // LinearLayoutManager.
                val layoutManager = view.layoutManager as LinearLayoutManager
                val pos = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(pos)
                var totalOffset: Int
                if (firstView != null) {
                    val fragment = target as BaseGalleryDetailFragment
                    // Item 0 is treated as mHalfScreenWidth wide and each later item as
                    // mItemWidth. With half 540, item 100, pos 3 and left -30, the offset is 540 +
                    // 200 + 30 = 770.
                    totalOffset = if (pos < 1) {
                        Math.abs(firstView.left)
                    } else {
                        val base = fragment.videoThumbView.mHalfScreenWidth + fragment.videoThumbView.mItemWidth * (pos - 1)
                        base + Math.abs(firstView.left)
                    }
                } else {
                    totalOffset = 0
                }

                val f = totalOffset * 1f
                val fragment = target as BaseGalleryDetailFragment
                // Float division. With thumbTotalWidth 1540, 770 gives 0.5, and a videoDuration of
                // 60000 then formats 30000. A zero width yields Infinity or NaN instead of an
                // exception.
                val progress = f / fragment.thumbTotalWidth
                // Only while paused does the strip drive playback: the still image is hidden and
                // the fraction is passed to the player's setSpeed.
                if (fragment.isPlaybackPaused) {
                    val detail = fragment.currentFragment
                    if (detail != null) {
                        val imageView = detail.imageView
                        imageView.visibility = View.GONE
                        val player = detail.videoView
                        player?.setSpeed(progress)
                    }
                    fragment.videoCurrentTimeView.text = DurationFormatter.format((fragment.videoDuration * progress).toLong())
                }
            }

            // Same offset arithmetic as type 3, but on CameraDetailFragment, dividing by
            // thumbScrollRange and gated on isPaused.
            4 -> {
                val layoutManager = view.layoutManager as LinearLayoutManager
                val pos = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(pos)
                var totalOffset: Int
                if (firstView != null) {
                    val fragment = target as CameraDetailFragment
                    totalOffset = if (pos < 1) {
                        Math.abs(firstView.left)
                    } else {
                        val base = fragment.videoThumbView.mHalfScreenWidth + fragment.videoThumbView.mItemWidth * (pos - 1)
                        base + Math.abs(firstView.left)
                    }
                } else {
                    totalOffset = 0
                }

                val f = totalOffset * 1f
                val fragment = target as CameraDetailFragment
                // For example, an offset of 770 over a thumbScrollRange of 1540 gives 0.5 of
                // videoDuration for currentTimeView.
                val progress = f / fragment.thumbScrollRange
                if (fragment.isPaused) {
                    val detail = fragment.currentFragment
                    if (detail != null) {
                        val imageView = detail.imageView
                        imageView.visibility = View.GONE
                        val player = detail.videoView
                        player?.setSpeed(progress)
                    }
                    fragment.currentTimeView.text = DurationFormatter.format((fragment.videoDuration * progress).toLong())
                }
            }

            5 -> {
                val fragment = target as BaseMediaFragment
                val fastScrollBar = fragment.scrollBarLayout
                val rv = fastScrollBar.mRecyclerView
                if (rv != null) {
                    val range = rv.computeVerticalScrollRange()
                    // A negative range is clamped to 0. The scrollable distance is range minus
                    // extent, and a non-positive value gives ratio 0 instead of a division by
                    // zero.
                    val fullRange = if (range > 0) range else 0
                    val scrollable = fullRange - rv.computeVerticalScrollExtent()
                    val thumbHeight = if (scrollable > 0) rv.computeVerticalScrollOffset() * 1.0 / scrollable else 0.0
                    // With range 5000, extent 1000 and offset 2000, the ratio is 0.5. A track of
                    // 800 and a thumb of 100 then move the thumb and date label down by 350.
                    val progressY = (fastScrollBar.mScrollBarTrack.height - fastScrollBar.mScrollBar.height) * thumbHeight.toFloat()
                    fastScrollBar.mScrollBar.translationY = progressY
                    fastScrollBar.mDataText.translationY = progressY
                    val adapter = rv.adapter
                    if (adapter != null) {
                        // The row is looked up at x 0 and at the thumb's current y value, which
                        // ties the label's text to the row found at that height.
                        val firstChild = rv.findChildViewUnder(0.0f, fastScrollBar.mScrollBar.y)
                        if (firstChild != null) {
                            val pos = rv.getChildAdapterPosition(firstChild)
                            if (adapter is MediaAdapter) {
                                // Only a MediaAdapter supplies the label. The list item is cast to
                                // DisplayItem and its section becomes the text.
                                fastScrollBar.mDataText.text = (adapter.getCurrentList().get(pos) as DisplayItem).section
                            }
                        }
                    }
                }
            }
        }
    }
}
