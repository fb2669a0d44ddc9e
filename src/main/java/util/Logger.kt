package util

import android.util.Log

/**
 * Debug logging of the picker's media beans.
 */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
