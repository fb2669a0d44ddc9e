/*
 * Turns a pinch on a RecyclerView grid into column-count changes. The view is its own
 * OnTouchListener, which sees each event before onTouchEvent and counts the pointers. A second
 * pointer or any onScale call runs disallowParentIntercept. While two or more pointers are down, a
 * scale is in progress or interceptDisabled is set, onTouchEvent keeps events away from
 * RecyclerView's own scrolling. onScale asks the fragment that owns onScaleListener for fewer or
 * more columns, at most once per 500 ms. Change animations are enabled only between onScaleBegin
 * and onScaleEnd.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import gallery.dismiss.ScaleListener

import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager

import app.gallery.fragment.SelectionListener

import editor.EditorLauncher

import grid.SpanCounts

import app.media2.MediaHelper

class ScaleRecyclerView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr),
    ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    private val scaleDetector: ScaleGestureDetector

    /**
     * Number of pointers currently down, counted in onTouch.
     */
    private var pointerCount = 0

    var onScaleListener: ScaleListener? = null

    //仅报一缩放梯度的间隔
    private var lastScaleTime: Long = 0

    /**
     * Set by a pinch or a second pointer and cleared on ACTION_UP or ACTION_CANCEL. While set, RecyclerView
     * scrolling is bypassed.
     */
    private var interceptDisabled = false

    init {
        setOnTouchListener(this)
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        scaleDetector = ScaleGestureDetector(context, this)
    }

    /**
     * Locks the list for a pinch: the parent may not intercept, MediaLayoutManager scrolling stops
     * and interceptDisabled is set; onTouch undoes all three when the gesture ends.
     */
    fun disallowParentIntercept() {
        parent.requestDisallowInterceptTouchEvent(true)
        if (layoutManager is MediaLayoutManager)
            (layoutManager as MediaLayoutManager).canScroll = false
        interceptDisabled = true
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        return if (pointerCount < 2 && !scaleDetector.isInProgress && !interceptDisabled) {
            super.onTouchEvent(e)
        } else {
            true
        }
    }

    /**
     * scaleFactor is relative to the last handled event, and returning false leaves it
     * accumulating, so a slow pinch reaches 1.4 or 0.7 over several events. Any crossing returns
     * true and restarts the ratio, even when the 500 ms gap drops the change.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        disallowParentIntercept()

        if (detector.scaleFactor >= 1.4) {
            if ((System.currentTimeMillis() - lastScaleTime) > 500) {
                lastScaleTime = System.currentTimeMillis()
                val listener = onScaleListener
                if (listener != null) {
                    // onScaleListener has to be a SelectionListener; any other ScaleListener makes
                    // this cast throw.
                    val fragment = (listener as SelectionListener).owner
                    val mode = EditorLauncher.mode
                    // In modes 3 and 6 the step goes through SpanCounts, via toBase and fromBase
                    // when MediaHelper.isLandscape is true; other modes remove one column, so 4
                    // becomes 3.
                    if (mode == 3 || mode == 6) {
                        val scaled = if (fragment.context != null) {
                            MediaHelper.isLandscape(fragment.context!!)
                        } else {
                            false
                        }
                        val spanCount = fragment.layoutManager?.spanCount ?: 0
                        fragment.setColumnCount(
                            if (scaled) SpanCounts.fromBase(SpanCounts.previous(SpanCounts.toBase(spanCount)))
                            else SpanCounts.previous(spanCount)
                        )
                    } else {
                        fragment.setColumnCount((fragment.layoutManager?.spanCount ?: 0) - 1)
                    }
                }
            }
            return true
        } else if (detector.scaleFactor <= 0.7) {
            if ((System.currentTimeMillis() - lastScaleTime) > 500) {
                lastScaleTime = System.currentTimeMillis()
                val listener = onScaleListener
                if (listener != null) {
                    val fragment = (listener as SelectionListener).owner
                    val mode = EditorLauncher.mode
                    if (mode == 3 || mode == 6) {
                        val scaled = if (fragment.context != null) {
                            MediaHelper.isLandscape(fragment.context!!)
                        } else {
                            false
                        }
                        val spanCount = fragment.layoutManager?.spanCount ?: 0
                        // Next wider span step: 2 -> 3 -> 5 -> 8
                        val newSpanCount = if (scaled) {
                            val baseSpan = SpanCounts.toBase(spanCount)
                            SpanCounts.fromBase(
                                when (baseSpan) {
                                    2 -> 3
                                    3 -> 5
                                    else -> 8
                                }
                            )
                        } else {
                            when (spanCount) {
                                2 -> 3
                                3 -> 5
                                else -> 8
                            }
                        }
                        fragment.setColumnCount(newSpanCount)
                    } else {
                        // With no layout manager the count falls back to 0, so this asks for 1
                        // column.
                        fragment.setColumnCount((fragment.layoutManager?.spanCount ?: 0) + 1)
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = true
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

    }

    /**
     * Tracks how many pointers are down and returns false so that normal dispatch continues; the
     * second-pointer case is the only one that returns true.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (MotionEvent.ACTION_MASK and event?.action!!) {
            MotionEvent.ACTION_DOWN -> {
                pointerCount = 1
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount++
                disallowParentIntercept()
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerCount--
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pointerCount = 0

                interceptDisabled = false

                // The restore is posted, so it runs after the current event has been dispatched;
                // interceptDisabled is cleared at once, while the parent and canScroll are
                // released only if canScroll is still false.
                post {
                    if ((layoutManager as? MediaLayoutManager)?.canScroll == false) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        (layoutManager as MediaLayoutManager).canScroll = true
                    }
                }
            }
        }
        return false
    }
}
