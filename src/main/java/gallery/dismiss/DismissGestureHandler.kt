/*
 * Holds the touch-tracking state of a dismiss gesture and, in settleGesture, turns that state into
 * a final step on the layout supplied by callback. In the drag state, a back action snaps the
 * layout to zero offset. A dismiss action either animates the offset to dismissThreshold or calls
 * animateBack. In the animating state, the handler either finishes the activity or animates each
 * image child back to its recorded size and margins. Every settle clears tracking, and the
 * animating path also returns state to idle.
 */
package gallery.dismiss

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * Tracks the dismiss gesture state and settles it with a dismiss,
 * reset or bounce-back animation.
 */
class DismissGestureHandler(
    context: Context,
    val callback: DismissLayoutHolder
) {
    /**
     * Distance in pixels a touch may move before counting as a drag; it is read once from the
     * system configuration.
     */
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * The animating branch acts only while this is still true. It is cleared at the end of every
     * settleGesture call.
     */
    var tracking = false
    var touchStartX = 0f
    var touchStartY = 0f
    var dragOffset = 0f
    var flingVelocity = 0f

    @JvmField
    var state = STATE_IDLE
    /**
     * Read only while state is STATE_DRAG. Only the back branch resets it to ACTION_DEFAULT.
     */
    var actionState = ACTION_DEFAULT

    /**
     * Settles the gesture: dismisses, resets the drag or animates the content back,
     * depending on the tracked state.
     */
    fun settleGesture() {
        if (state == STATE_DRAG) {
            when (actionState) {
                // Snaps back without animation: offset and translation go to zero, the listener is
                // told the offset is 0, and zoom is turned back on.
                ACTION_BACK -> {
                    state = STATE_IDLE
                    actionState = ACTION_DEFAULT
                    val layout = callback.layout
                    layout.dragOffsetY = 0f
                    layout.translationY = 0f
                    callback.layout.dismissListener?.onDragOffset(0f)
                    callback.layout.dismissListener?.enableZoom()
                }
                ACTION_DISMISS -> {
                    val layout = callback.layout
                    val dismissListener = layout.dismissListener
                    // When the listener allows going back, the offset animates from its current
                    // value to dismissThreshold over 500 ms, moving by the difference on each
                    // frame. With no listener, or when canGoBack is false, animateBack is used
                    // instead.
                    if (dismissListener != null && dismissListener.canGoBack()) {
                        val oldOffset = layout.dragOffsetY
                        val target = layout.dismissThreshold
                        ValueAnimator.ofFloat(oldOffset, target).apply {
                            interpolator = DecelerateInterpolator()
                            duration = 500L
                            addUpdateListener { animation ->
                                layout.dragBy(animation.animatedValue as Float - layout.dragOffsetY)
                            }
                            addListener(DismissAnimatorListener(layout, 1))
                            start()
                        }
                    } else {
                        layout.animateBack()
                    }
                }
            }
        } else if (state == STATE_ANIMATING) {
            if (tracking) {
                val dismissListener = callback.layout.dismissListener
                if (dismissListener != null && state == STATE_ANIMATING) {
                    // A lastScale of 0.2 or more finishes the activity at once; below that, each
                    // image child animates back.
                    if (callback.layout.lastScale >= 0.2f) {
                        dismissListener.finishActivity()
                    } else {
                        val layout = callback.layout
                        val childCount = layout.childCount
                        var childIndex = 0
                        while (childIndex < childCount) {
                            val childAt = layout.getChildAt(childIndex)
                            val params = childAt.layoutParams as ViewGroup.MarginLayoutParams
                            val originalWidth = layout.originalWidth
                            val lastWidth = layout.lastWidth
                            // A child is restored only if all four recorded sizes are positive and
                            // it is an AppCompatImageView; all other children are skipped.
                            if (originalWidth > 0 && layout.originalHeight > 0 && lastWidth > 0 && layout.lastHeight > 0 && AppCompatImageView::class.java.isInstance(childAt)) {
                                val imageView = AppCompatImageView::class.java.cast(childAt)
                                // The four MarginAnimListener modes each write one field of the
                                // shared params: 0 width, 1 height, 2 left margin, 3 top margin.
                                val widthAnimator = ValueAnimator.ofInt(lastWidth, originalWidth).apply {
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(MarginAnimListener(params, imageView, 0))
                                }
                                val heightAnimator = ValueAnimator.ofInt(layout.lastHeight, layout.originalHeight).apply {
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(MarginAnimListener(params, imageView, 1))
                                }
                                val leftAnimator = ValueAnimator.ofInt(layout.lastLeftMargin, layout.originalLeftMargin).apply {
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(MarginAnimListener(params, imageView, 2))
                                }
                                val topAnimator = ValueAnimator.ofInt(layout.lastTopMargin, layout.originalTopMargin).apply {
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(MarginAnimListener(params, imageView, 3))
                                }
                                // Scale runs from lastScale down to 0 and is reported as slide
                                // progress through DismissAnimListener mode 0.
                                val scaleAnimator = ValueAnimator.ofFloat(layout.lastScale, 0.0f).apply {
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(DismissAnimListener(layout, 0))
                                }
                                val animatorSet = AnimatorSet()
                                // The set's duration applies to all five animators, so they run
                                // together for 500 ms.
                                animatorSet.duration = 500L
                                animatorSet.playTogether(widthAnimator, heightAnimator, leftAnimator, topAnimator, scaleAnimator)
                                animatorSet.addListener(DismissAnimatorListener(layout, 2))
                                animatorSet.start()
                            }
                            childIndex++
                        }
                    }
                }
            }

            // Reset state after handling animation
            state = STATE_IDLE
        }

        tracking = false
    }

    companion object {
        // Gesture states
        private const val STATE_IDLE = 0
        private const val STATE_DRAG = 1
        private const val STATE_ANIMATING = 2

        // Drag actions resolved while in STATE_DRAG
        private const val ACTION_DEFAULT = 10
        /**
         * Action values start at 10, apart from the state values 0 to 2.
         */
        private const val ACTION_BACK = 12
        private const val ACTION_DISMISS = 13
    }
}
