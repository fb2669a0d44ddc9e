/*
 * Fades a selection screen's albumCardMask by copying each animated value into its alpha. It uses
 * SelectFragment for type 0 and SelectWithTimeFragment otherwise. Unlike AlbumAnimationListener,
 * type comes first in the constructor.
 */
package app.select

import android.animation.ValueAnimator
import android.view.View

import androidx.fragment.app.b0_2

class MaskAlphaListener(
    val type: Int,
    val owner: b0_2,
    val visible: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            0 -> {
                val fragment = owner as SelectFragment
                val value = animation.animatedValue as Float
                fragment.albumCardMask.alpha = value
                // Visibility changes only on a frame with alpha exactly 0, where it is set from
                // visible; other frames change alpha alone.
                if (value == 0F) {
                    if (visible) {
                        fragment.albumCardMask.visibility = View.VISIBLE
                    } else {
                        fragment.albumCardMask.visibility = View.GONE
                    }
                }
            }
            else -> {
                val fragment = owner as SelectWithTimeFragment
                val value = animation.animatedValue as Float
                fragment.albumCardMask.alpha = value
                if (value == 0F) {
                    if (visible) {
                        fragment.albumCardMask.visibility = View.VISIBLE
                    } else {
                        fragment.albumCardMask.visibility = View.GONE
                    }
                }
            }
        }
        
    }

}
