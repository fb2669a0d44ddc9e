/*
 * Wraps a ViewPager2 and decides, gesture by gesture, whether ancestors may steal its touches.
 * This applies only while the pager accepts user input and does not have just one or zero pages.
 * ACTION_DOWN stores the start point in startX and startY, which the move handlers later read, so
 * they rely on a DOWN first. Each move compares the horizontal and vertical distances with the
 * pager's orientation and current page. It disallows parent interception for drags the pager
 * should handle, and UP or CANCEL hands interception back. Every path returns the superclass
 * result.
 */
package com.fenvaro.video.materials.ui.material

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Set in onFinishInflate to the first direct ViewPager2 child; the touch code dereferences it
     * with !!.
     */
    private var viewPager: ViewPager2? = null
    private var startX = 0
    private var startY = 0
    /**
     * Never changed here, so ACTION_DOWN passes false and the parent keeps its right to intercept
     * until a move decides otherwise.
     */
    private var parentInterceptAllowed = true
    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (viewPager!!.isUserInputEnabled) {
            // With zero or one page there is nothing to swipe, so the parent is left alone. A null
            // adapter skips this check, and the move handlers return early instead.
            if (viewPager?.adapter != null && viewPager!!.adapter!!.itemCount <= 1) {
                return super.onInterceptTouchEvent(ev)
            }
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.x.toInt()
                    startY = ev.y.toInt()
                    parent.requestDisallowInterceptTouchEvent(!parentInterceptAllowed)
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()
                    // Absolute distances pick the dominant axis; the handlers take the signed
                    // direction from endX or endY minus the stored start.
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)
                    if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                        handleVerticalMove(endY, disX, disY)
                    } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        handleHorizontalMove(endX, disX, disY)
                    }
                }
                // When the gesture is cancelled or ends, interception is handed back to the
                // parent.
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return super.onInterceptTouchEvent(ev)
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    // The parent may intercept only when the pager is at its first or last page and swiped outward.
    fun handleHorizontalMove(endX: Int, disX: Int, disY: Int) {
        if (viewPager?.adapter == null) return
        // Example: on page 0 of 5, moving from x=100 to x=160 gives disX 60 and a change of +60,
        // so the parent may take the swipe. Moving to x=40 gives -60, and the pager keeps it.
        // Equal distances change nothing.
        if (disX > disY) {
            val currentItem = viewPager?.currentItem
            val count = viewPager!!.adapter!!.itemCount
            if (currentItem == 0 && (endX - startX) > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == count - 1 && (endX - startX) < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disY > disX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    fun handleVerticalMove(endY: Int, disX: Int, disY: Int) {
        if (viewPager?.adapter == null) return
        val currentItem = viewPager?.currentItem
        val count = viewPager!!.adapter!!.itemCount
        if (disY > disX) {
            // This mirrors the horizontal case. On the last of 3 pages (item 2), dragging up from
            // y=300 to y=200 gives -100, so the parent may intercept.
            if (currentItem == 0 && (endY - startY) > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == count - 1 && (endY - startY) < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
