/*
 * Lets this layout and its image children be dragged to dismiss or to shrink.
 * onInterceptTouchEvent and onTouchEvent share their state in gestureHelper: they record the touch
 * start, apply a slop test and then pick a mode. The modes are horizontal (consumed without
 * action), shrink (image children resized and moved) or dismiss (dragBy shifting the whole layout
 * upward). dismissListener supplies the decisions through isZoomedIn, getScale and hasHandledBack,
 * and it receives the progress. animateBack returns the drag to zero, and ACTION_UP or
 * ACTION_CANCEL hand the gesture to gestureHelper.settleGesture.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import gallery.dismiss.DismissAnimListener
import gallery.dismiss.DismissAnimatorListener
import gallery.dismiss.DismissGestureHandler
import gallery.dismiss.DismissLayoutHolder
import gallery.dismiss.DismissListener

import kotlin.math.abs

class DismissFrameLayout(context: Context, attr: AttributeSet?) : FrameLayout(
    context, attr
) {

    @JvmField
    val gestureHelper = DismissGestureHandler(context, DismissLayoutHolder(this))

    /**
     * Accumulated dismiss drag, clamped at dismissThreshold by dragBy; it is never positive,
     * because dragBy resets it to 0 whenever the running offset reaches 0 or more.
     */
    var dragOffsetY = 0f
    /**
     * Lower bound for dragOffsetY, taken from dismissListener.getScale() each time a dismiss drag
     * takes over.
     */
    var dismissThreshold = 0f

    /**
     * Last result of dismissListener.isZoomedIn(), which keeps its old value when no listener is
     * set; true allows a dismiss drag, false forces the shrink drag.
     */
    var canDismiss = false

    var dismissListener: DismissListener? = null

    /**
     * Refreshed from hasHandledBack() on every shrink move; while false, the image children are
     * left untouched.
     */
    var canScrollUp = true

    /**
     * Child size and margins are captured once, on the first shrink move while originalHeight is
     * still 0 or less; each per-event shrink is scaled by these values.
     */
    var originalHeight = 0

    var originalWidth = 0

    var originalLeftMargin = 0

    var originalTopMargin = 0

    var lastHeight = 0

    var lastWidth = 0

    var lastLeftMargin = 0

    var lastTopMargin = 0


    /**
     * Last shrink progress sent to onSlideProgress: the total drag since takeover divided by the
     * layout height.
     */
    var lastScale = 0f

    /**
     * Animates dragOffsetY back to 0 over 500 ms with a decelerating curve; gestureHelper is set
     * to idle and actionState 10 right away, not when the animation ends.
     */
    fun animateBack() {
        val animator = ValueAnimator.ofFloat(dragOffsetY, 0f)
        animator.apply {
            interpolator = DecelerateInterpolator()
            duration = 500L
            addUpdateListener(DismissAnimListener(this@DismissFrameLayout, 1))
            addListener(DismissAnimatorListener(this@DismissFrameLayout, 0))
        }.start()
        gestureHelper.state = STATE_IDLE
        gestureHelper.actionState = 10
    }

    /**
     * Adds deltaY to the dismiss offset, clamped below at dismissThreshold; an offset of 0 or more
     * ends the drag and resets everything to 0. The movement is halved for translationY and scaled
     * by 1.5 for onDragOffset. Example: dragOffsetY -90, threshold -100 and deltaY -30 give -120,
     * which is clamped to -100, so the applied delta is -10, translationY moves -5 and
     * onDragOffset receives -150.
     */
    fun dragBy(deltaY: Float) {
        var restoredOffset = dragOffsetY + deltaY
        var restoredDragOffsetY = deltaY
        if (restoredOffset < dismissThreshold) {
            restoredDragOffsetY = dismissThreshold - dragOffsetY
            gestureHelper.actionState = 11
            restoredOffset = dismissThreshold
        } else {
            gestureHelper.actionState = 13
        }
        if (restoredOffset >= 0) {
            dragOffsetY = 0f
            translationY = 0f
            dismissListener?.onDragOffset(0f)
            gestureHelper.actionState = 12
        } else {
            dragOffsetY += restoredDragOffsetY
            translationY += restoredDragOffsetY / 2
            dismissListener?.onDragOffset(restoredOffset * 1.5f)
        }

    }

    /**
     * Takes the gesture from the children once it is tracked: a move past touchSlop sets tracking
     * and returns true, and every later non-DOWN event is then intercepted at once; UP and CANCEL
     * settle the gesture and let the event through.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val x = ev.rawX
        val y = ev.rawY
        var intercept = false

        when (action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                gestureHelper.settleGesture()
                intercept = false
            }
            else -> {
                if (action != MotionEvent.ACTION_DOWN && gestureHelper.tracking) {
                    return true
                }

                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // dragOffset and flingVelocity hold the previous raw x and y, while
                        // touchStartX and touchStartY hold the point the current phase started
                        // from; raw screen coordinates keep these values stable while the layout
                        // itself is translated.
                        gestureHelper.dragOffset = x
                        gestureHelper.touchStartX = x
                        gestureHelper.flingVelocity = y
                        gestureHelper.touchStartY = y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val touchOffsetY = y - gestureHelper.touchStartY
                        val absOffsetX = abs(x - gestureHelper.touchStartX)
                        val absOffsetY = abs(touchOffsetY)
                        val touchSlop = gestureHelper.touchSlop
                        // Gesture states: 3 horizontal drag, 2 shrink drag, 1 dismiss drag
                        if (absOffsetX > touchSlop && absOffsetX > absOffsetY) {
                            gestureHelper.state = 3
                            gestureHelper.tracking = true
                        } else if (absOffsetY > touchSlop && absOffsetY > absOffsetX) {
                            gestureHelper.tracking = true
                            run takeover@{
                                // canDismiss is refreshed from isZoomedIn() here; true leads to
                                // the dismiss drag unless the finger moves down from idle, and
                                // false always leads to the shrink drag.
                                if (with(gestureHelper.callback.layout) {
                                        dismissListener?.let {
                                            canDismiss = it.isZoomedIn()
                                        }
                                        return@with canDismiss
                                    }) {
                                    if (touchOffsetY > 0 && gestureHelper.state == STATE_IDLE) {
                                        // A downward drag from idle switches to the shrink drag
                                        gestureHelper.state = 2
                                        return@takeover
                                    }
                                    // The first dismiss step uses the movement since the
                                    // previously recorded y, which at this point is the y recorded
                                    // on DOWN.
                                    val dragAmount = y - gestureHelper.flingVelocity
                                    with(gestureHelper.callback.layout) {
                                        dismissListener?.let {
                                            dismissThreshold = it.getScale()
                                        }
                                        dragBy(dragAmount)
                                    }
                                    gestureHelper.state = 1
                                } else {
                                    gestureHelper.state = 2
                                }
                            }
                            // All reference points move to the takeover position, so later shrink
                            // and dismiss moves are measured from where tracking began rather than
                            // from DOWN, and the slop distance is not counted again.
                            gestureHelper.dragOffset = x
                            gestureHelper.touchStartX = x
                            gestureHelper.flingVelocity = y
                            gestureHelper.touchStartY = y
                        }
                    }
                }
                intercept = gestureHelper.tracking
            }
        }
        return intercept
    }

    /**
     * Handles the gesture once this layout owns it. Returning true for DOWN keeps the rest of the
     * gesture coming here, and every other event is consumed too. Moves use the delta from the
     * previous event, except the shrink progress, which uses the total since touchStartY.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val x = event.rawX
        val y = event.rawY
        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                gestureHelper.dragOffset = x
                gestureHelper.touchStartX = x
                gestureHelper.flingVelocity = y
                gestureHelper.touchStartY = y
                true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                gestureHelper.settleGesture()
                true
            }

            MotionEvent.ACTION_MOVE -> {

                val touchOffsetX = x - gestureHelper.dragOffset
                val touchOffsetY = y - gestureHelper.flingVelocity
                gestureHelper.dragOffset = x
                gestureHelper.flingVelocity = y
                if (gestureHelper.tracking) {
                    if (gestureHelper.state == 3) {
                        return true
                    }

                    if (gestureHelper.state == 2) {
                        // Total drag since takeover; its sign decides whether the child shrinks,
                        // and its ratio to the layout height is the reported progress.
                        val dragAmount = y - gestureHelper.touchStartY
                        with(gestureHelper.callback.layout) {
                            dismissListener?.let {
                                canScrollUp = it.hasHandledBack()
                            }
                            if (canScrollUp) {
                                val childCount = this.childCount
                                if (childCount > 0) {
                                    for (i in 0 until (childCount)) {
                                        val childView = this.getChildAt(i)
                                        if (childView is AppCompatImageView) {
                                            val imageView: AppCompatImageView = childView
                                            val layoutParams =
                                                imageView.layoutParams as ViewGroup.MarginLayoutParams
                                            // A width or height of 0 or less, such as a match or
                                            // wrap size, is replaced by the measured size so that
                                            // the arithmetic below works in pixels.
                                            if (layoutParams.width <= 0 || layoutParams.height <= 0) {
                                                layoutParams.width = imageView.width
                                                layoutParams.height = imageView.height
                                            }

                                            if (originalHeight <= 0) {
                                                originalHeight = imageView.height
                                                originalWidth = imageView.width
                                                originalLeftMargin = layoutParams.leftMargin
                                                originalTopMargin = layoutParams.topMargin
                                            }

                                            // Per-event shrink: the fraction of the layout height
                                            // moved in this event, applied to the original size.
                                            // Example: with a height of 2000, an originalHeight of
                                            // 1000 and an originalWidth of 800, a 20 px step gives
                                            // fy 0.01, so the child loses 10 px of height and 8 px
                                            // of width.
                                            val fy = touchOffsetY / (height * 1.0f)
                                            val verticalOffset =
                                                (originalHeight * fy).toInt()
                                            val horizontalOffset =
                                                (originalWidth * fy).toInt()
                                            if (dragAmount > 0) {
                                                layoutParams.width -= horizontalOffset
                                                layoutParams.height -= verticalOffset
                                            }
                                            // Half of each size change is added to the margin, so
                                            // the child shrinks about its center while following
                                            // the finger; for example, the 20 px step above moves
                                            // topMargin by 20 + 5.
                                            layoutParams.leftMargin =
                                                (layoutParams.leftMargin + touchOffsetX.toInt() + (horizontalOffset / 2))
                                            val newLeftMargin = layoutParams.leftMargin
                                            layoutParams.topMargin =
                                                (layoutParams.topMargin + touchOffsetY.toInt() + (verticalOffset / 2))
                                            val newTopMargin = layoutParams.topMargin

                                            lastHeight = layoutParams.height
                                            lastWidth = layoutParams.width
                                            lastLeftMargin = newLeftMargin
                                            lastTopMargin = newTopMargin
                                            imageView.layoutParams = layoutParams
                                        }
                                    }

                                    // Example: a total drag of 500 px on a 2000 px layout reports
                                    // 0.25.
                                    val sf = dragAmount.toFloat() / (height * 1.0f)
                                    lastScale = sf
                                    dismissListener?.onSlideProgress(sf)
                                }
                            }
                        }
                        return true
                    }

                    if (gestureHelper.state == 1) {
                        val spinner = gestureHelper.callback.layout
                        spinner.dragBy(touchOffsetY)
                    }
                    return true
                } else {
                    // Before tracking starts, the slop test uses the delta from the DOWN point
                    // rather than from the previous event.
                    val absOffsetX = abs(x - gestureHelper.touchStartX)
                    val absOffsetY = abs(y - gestureHelper.touchStartY)
                    val touchSlop = gestureHelper.touchSlop
                    if (absOffsetX > touchSlop && absOffsetX > absOffsetY) {
                        gestureHelper.state = 3
                        gestureHelper.tracking = true
                        return true
                    } else if (absOffsetY > touchSlop && absOffsetY > absOffsetX) {
                        gestureHelper.tracking = true
                        run takeover@{
                            if (with(gestureHelper.callback.layout) {
                                    dismissListener?.let {
                                        canDismiss = it.isZoomedIn()
                                    }
                                    return@with canDismiss
                                }) {
                                // Same takeover as in onInterceptTouchEvent, except that the first
                                // dismiss step is measured from touchStartY, the DOWN point.
                                if (y - gestureHelper.touchStartY > 0 && gestureHelper.state == 0) {
                                    gestureHelper.state = 2
                                    return@takeover
                                }
                                val dragAmount = y - gestureHelper.touchStartY
                                with(gestureHelper.callback.layout) {
                                    dismissListener?.let {
                                        dismissThreshold = it.getScale()
                                    }
                                    dragBy(dragAmount)
                                }
                                gestureHelper.state = 1
                            } else {
                                gestureHelper.state = 2
                            }
                        }
                        gestureHelper.dragOffset = x
                        gestureHelper.touchStartX = x
                        gestureHelper.flingVelocity = y
                        gestureHelper.touchStartY = y
                        return true
                    }
                    return true
                }

            }

            else -> true
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
