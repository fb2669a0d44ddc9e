package util

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Reads colour resources in the context's theme.
 */
object ColorHelper {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
