package ui.view

import android.animation.ValueAnimator
import android.view.View
import app.gallery.fragment.BaseMediaFragment
import app.shell.Bridge
import app.shell.ContainerHost
import kotlin.jvm.internal.Ref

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
                val width = extra as Ref.FloatRef
                // The scroll bar is left untouched while its thumb is being dragged (isDragging).
                if (!isDragging) {
                    val value = animation.animatedValue as Float
                    scrollBarLayout.translationX = value
                    // When the animation reaches the given width, the bar is hidden and its offset
                    // reset for the next show.
                    if (value == width.element) {
                        scrollBarLayout.visibility = View.GONE
                        scrollBarLayout.translationX = 0f
                    }
                }
            }
        }
    }
}
