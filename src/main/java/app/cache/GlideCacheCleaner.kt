/*
 * Clears Glide's memory and disk caches once, gated by a flag in SecurePrefs' default preferences
 * that is set false only after both clears return. The class is a suspend function of
 * CoroutineScope, so it can be launched directly.
 */
package app.cache

import android.content.Context
import androidx.core.content.edit
import app.security.SecurePrefs
import com.bumptech.glide.Glide
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GlideCacheCleaner(
    private val context: Context,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    suspend  fun clean() {
        val appContextPrefs = SecurePrefs.getInstance(context)

        // A missing key reads as true, so the first run clears.
        val needClearCache =
            appContextPrefs.defaultPrefs.getBoolean("key-need-clear-glide-cache", true)
        if (!needClearCache)
           return
        val glide = Glide.get(context)
        // Glide's memory clear must run on the main thread.
        withContext(Dispatchers.Main) {
            glide.clearMemory()
        }
        glide.clearDiskCache()

        appContextPrefs.defaultPrefs.edit {
            putBoolean("key-need-clear-glide-cache",false)
        }
    }

    /** Launchable form, as GalleryStartup builds it: cleans once in the launching scope. */
    override suspend fun invoke(scope: CoroutineScope) = clean()
}
