/*
 * Shows a SeekBar-based fast scroller beside a RecyclerView: it appears when the user drags a list
 * that can scroll and hides itself one second after scrolling stops. The list's scroll offset is
 * mapped onto the seek bar, and dragging the thumb maps back to an item position to scroll to,
 * both on an inverted scale where maximum progress is the top of the list. While the thumb is
 * held, hiding is suspended and a label follows the thumb, showing the section title that
 * ScrollbarListener gives for the item under it.
 */
package com.fenvaro.photos.gallery.base.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewRvFastScrollbarBinding
import kotlin.math.max
import resources.R

class RVFastScrollbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var recyclerView: RecyclerView? = null
    var onRVFastScrollbarListener: ScrollbarListener? = null
    /**
     * True while the user holds the thumb; it stops list scrolls from moving the thumb and blocks
     * the idle hide.
     */
    private var dragging = false
    /**
     * Non-null only while the hide slide runs, so a new thumb drag can cancel it.
     */
    private var hideAnimator: ViewPropertyAnimator? = null
    private val binding =
        ViewRvFastScrollbarBinding.bind(View.inflate(context, R.layout.view_rv_fast_scrollbar, this))

    private val hideRunnable: Runnable = Runnable {
        hideWithAnimation()
    }

    private fun hideWithAnimation() {
        // Slides the thumb 100 px to the right over 300 ms, then hides the whole view; the
        // translation is reset on end or cancel so the next show starts in place.
        hideAnimator = binding.seekBar.animate().translationXBy(100f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    hideAnimator = null
                    binding.seekBar.translationX = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    hideAnimator = null
                    visibility = GONE
                    binding.seekBar.translationX = 0f
                }
            })
    }

    fun attachRecyclerView(rv: RecyclerView) {
        // This scroll listener drives both visibility and thumb position, so without this call the
        // bar never appears by itself.
        rv.addOnScrollListener(scrollListener)
        recyclerView = rv
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so it does not run on a detached view.
        removeCallbacks(hideRunnable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is inverted: with max 100, progress 75 gives pos 0.25, and for 200
                // items a drag scrolls to position 50.
                val pos = 1f - progress / seekBar.max.toFloat()
                if (fromUser) {
                    recyclerView?.let { rv ->
                        rv.layoutManager?.let {
                            recyclerView?.scrollToPosition((it.itemCount * pos).toInt())
                        }
                    }
                }
                // The label moves over the thumb's travel, inset by the thumb offset at the top
                // and by that offset plus half the thumb height at the bottom; pos 0 puts it at
                // the top inset.
                val topOffset = -binding.seekBar.thumbOffset
                val bubbleHeight = binding.seekBar.height - 2 * topOffset - binding.seekBar.thumb.bounds.height() / 2
                binding.label.translationY = bubbleHeight * pos + topOffset
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragging = true
                // Cancelling a running hide resets the thumb's translation before the label is
                // shown.
                hideAnimator?.cancel()
                removeCallbacks(hideRunnable)
                binding.label.visibility = VISIBLE
                onRVFastScrollbarListener?.onScrollStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragging = false
                binding.label.visibility = GONE
                // The bar stays for one second after release; a new thumb or list drag within that
                // time cancels the hide.
                postDelayed(hideRunnable, 1000)
                onRVFastScrollbarListener?.onScrollEnd()
            }
        })
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    // Other layout managers never show the bar from here; subclasses of
                    // LinearLayoutManager such as GridLayoutManager do.
                    if (layoutManager is LinearLayoutManager) {
                        val lastPos = layoutManager.findLastVisibleItemPosition()
                        val firstPos = layoutManager.findFirstVisibleItemPosition()
                        // Only show the scrollbar when the list can actually scroll
                        if (lastPos < layoutManager.itemCount - 1 || firstPos > 0) {
                            visibility = VISIBLE
                            removeCallbacks(hideRunnable)
                        }
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A fling that ends while the thumb is held leaves hiding to onStopTrackingTouch.
                if (!dragging) {
                    postDelayed(hideRunnable, 1000)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dragging) {
                // The row under the label, at the left edge, names the section; a null title keeps
                // the previous text.
                val child = recyclerView.findChildViewUnder(0f, binding.label.y)
                if (child != null) {
                    val adapterPosition = recyclerView.getChildAdapterPosition(child)
                    onRVFastScrollbarListener?.getSectionTitle(adapterPosition)?.let {
                        binding.label.text = it
                    }
                }
            } else {
                // Scrollable distance is range minus extent: range 5000, extent 1000 and offset
                // 1000 give denom 4000 and pos 0.75, so progress 75 of 100. A list that cannot
                // scroll gives pos 1 and full progress. Setting progress calls onProgressChanged
                // with fromUser false, which moves the label but not the list.
                val denom = max(
                    0,
                    recyclerView.computeVerticalScrollRange()
                ) - recyclerView.computeVerticalScrollExtent()
                val pos = if (denom > 0) 1f - recyclerView.computeVerticalScrollOffset() * 1f / denom else 1f
                binding.seekBar.progress = (pos * binding.seekBar.max).toInt()
            }
        }
    }

    interface ScrollbarListener {
        fun onScrollEnd()

        fun onScrollStart()

        /**
         * Returning null leaves the label text unchanged.
         */
        fun getSectionTitle(position: Int): String?
    }
}
