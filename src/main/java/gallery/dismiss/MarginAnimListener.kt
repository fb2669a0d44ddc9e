/*
 * Copies an animated Int into one dimension of a shared MarginLayoutParams: mode 0 sets width, 1
 * height, 2 left margin, and any other mode top margin. Reassigning layoutParams after each change
 * makes the view request a new layout with the value. The target must be an AppCompatImageView, or
 * the cast throws.
 */
package gallery.dismiss

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class MarginAnimListener internal constructor(
    private val params: ViewGroup.MarginLayoutParams, private val target: View, private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                params.width = animation.animatedValue as Int
                (target as AppCompatImageView).layoutParams = params
            }

            1 -> {
                params.height = animation.animatedValue as Int
                (target as AppCompatImageView).layoutParams = params
            }

            2 -> {
                params.leftMargin = animation.animatedValue as Int
                (target as AppCompatImageView).layoutParams = params
            }

            else -> {
                params.topMargin = animation.animatedValue as Int
                (target as AppCompatImageView).layoutParams = params
            }
        }
    }
}
