package ui.view

import android.animation.ValueAnimator
import android.view.View
import app.gallery.fragment.BaseMediaFragment
import app.shell.Bridge
import app.shell.ContainerHost
import util.FloatBox

internal class ViewUpdateListener constructor(
    private val target: Any,
    private val kind: Int,
    private val extra: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kind 0 invalidates the host container's parent on every frame; any other kind moves the
        // fragment's scroll bar.
        when (kind) {
            0 -> (((target as Bridge).delegate as ContainerHost).container.parent as View).invalidate()
            else -> (target as BaseMediaFragment).apply {
                val width = extra as FloatBox
                // The scroll bar is left untouched while hitBottomToCluster is set.
                if (!hitBottomToCluster) {
                    val value = animation.animatedValue as Float
                    getScrollBar().translationX = value
                    // When the animation reaches the given width, the bar is hidden and its offset
                    // reset for the next show.
                    if (value == width.value) {
                        getScrollBar().visibility = View.GONE
                        getScrollBar().translationX = 0f
                    }
                }
            }
        }
    }
}
