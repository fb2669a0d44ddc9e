/*
 * Wraps the default shared preferences; only boolean writes are offered.
 */
package utils

import android.content.Context
import android.preference.PreferenceManager

/**
 * The app's default shared preferences.
 */
class SharedPrefs(context: Context) {
    @Suppress("DEPRECATION")
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun putBoolean(key: String, value: Boolean) {
        // apply saves in the background, so this returns before the value reaches disk.
        prefs.edit().putBoolean(key, value).apply()
    }
}
