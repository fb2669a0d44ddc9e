/*
 * Forwards each animation frame to a DismissFrameLayout. Mode 0 reports the animated float to the
 * dismiss listener as slide progress. Any other mode drags the layout by the animated value minus
 * dragOffsetY, so with a value of 120 and an offset of 100 it moves by 20.
 */
package gallery.dismiss

import android.animation.ValueAnimator
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout

class DismissAnimListener internal constructor(
    private val layout: DismissFrameLayout,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val d = animation.animatedValue as Float
                if (layout.dismissListener != null) layout.dismissListener!!.onSlideProgress(d.toFloat())
            }

            1 -> layout.dragBy(animation.animatedValue as Float - layout.dragOffsetY)
            else -> layout.dragBy(animation.animatedValue as Float - layout.dragOffsetY)
        }
    }
}
