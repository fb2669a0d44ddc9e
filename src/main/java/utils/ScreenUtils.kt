package utils

import android.content.res.Resources

/**
 * Sizes taken from the screen.
 */
object ScreenUtils {
    /** A bottom sheet's height: the screen's full height, so the sheet opens all the way. */
    fun getSheetHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }
}
