package utils

import android.content.Context
import kotlin.math.roundToInt

/**
 * dp to pixel conversion with the context's display density.
 */
object DensityUtils {
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
}
