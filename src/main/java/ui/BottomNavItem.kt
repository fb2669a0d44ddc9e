package ui

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * One tab of the home bottom navigation: a label and an optional animation. While backToTop is
 * set the tab shows the "top" label and animation instead of its own.
 */
class BottomNavItem(context: Context, @JvmField val defaultLabel: CharSequence) : LinearLayout(context) {
    @JvmField
    val labelView: TextView = TextView(context)

    /** Null when the tab has no animation; the label then stays as it is. */
    @JvmField
    var animationView: LottieAnimationView? = null

    @JvmField
    var backToTop: Boolean = false

    /** Raw resource ids of the animations. */
    @JvmField
    var topAnimation: Int = 0

    @JvmField
    var defaultAnimation: Int = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        labelView.text = defaultLabel
        addView(labelView)
    }
}
