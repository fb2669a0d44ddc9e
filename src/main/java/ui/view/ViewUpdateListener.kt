package ui.view

import android.animation.ValueAnimator
import android.view.View
import app.gallery.fragment.BaseMediaFragment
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
            // Kind 0 was a library's container-invalidating listener; the app uses only kind 1.
            0 -> {}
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
