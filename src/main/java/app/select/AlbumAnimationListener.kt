/*
 * Slides a selection screen's albumCard by copying each animated value into translationY. type 0
 * casts owner to SelectFragment and any other type to SelectWithTimeFragment, so a mismatched
 * owner throws ClassCastException. upDownEnabled stays false during the slide and is turned back
 * on at the end position.
 */
package app.select

import android.animation.ValueAnimator
import android.view.View

import androidx.fragment.app.b0_2

class AlbumAnimationListener(
    val owner: b0_2,
    val offset: Float,
    val show: Boolean,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            0 -> {
                val fragment = owner as SelectFragment
                val value = animation.animatedValue as Float
                fragment.upDownEnabled = false
                fragment.albumCard.translationY = value
                // Exact float match: with offset 300, visibility changes only on a frame that is
                // exactly -300.
                if (value == -offset) {
                    if (show) {
                        fragment.albumCard.visibility = View.VISIBLE
                    } else {
                        fragment.albumCard.visibility = View.GONE
                    }
                }
                // The end position is 0 when showing and -offset when hiding; if no frame hits it
                // exactly, upDownEnabled stays false.
                if (show && value == 0F || !show && value == -offset) {
                    fragment.upDownEnabled = true
                }
            }
            else -> {
                val fragment = owner as SelectWithTimeFragment
                val value = animation.animatedValue as Float
                fragment.upDownEnabled = false
                fragment.albumCard.translationY = value
                if (value == -offset) {
                    if (show) {
                        fragment.albumCard.visibility = View.VISIBLE
                    } else {
                        fragment.albumCard.visibility = View.GONE
                    }
                }
                if (show && value == 0F || !show && value == -offset) {
                    fragment.upDownEnabled = true
                }
            }
        }
    }

}
