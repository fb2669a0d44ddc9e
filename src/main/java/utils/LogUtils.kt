/*
 * Writes debug-level messages to Logcat under the given tag.
 */
package utils

import android.util.Log

/**
 * Debug logging.
 */
object LogUtils {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
