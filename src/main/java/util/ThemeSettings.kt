package util

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the app shows its dark theme: it follows the night mode of the context's configuration
 * (the system's, or the one the app sets through AppCompatDelegate).
 */
class ThemeSettings private constructor(private val context: Context) {

    fun isNightMode(): Boolean {
        val uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
        fun get(context: Context): ThemeSettings = ThemeSettings(context)
    }
}
