/*
 * Hands out one shared MediaDataSource, kept in MediaDataSource.instance, and notes at initialize
 * whether the device is large-screen; every accessor goes through getDataSource.
 */
package adjust

import android.content.Context
import app.gallery.data.MediaDataSource

/** Access to the one shared [MediaDataSource]; it is built on first use from the application context. */
object ConnectionCheck {

    @Volatile
    private var largeScreen = false

    @JvmStatic
    fun getDataSource(context: Context): MediaDataSource {
        // Lock-free fast path; the instance is checked again under the lock because another thread
        // may have created it in between.
        MediaDataSource.instance?.let { return it }
        synchronized(this) {
            return MediaDataSource.instance
                ?: MediaDataSource(context.applicationContext).also { MediaDataSource.instance = it }
        }
    }

    @JvmStatic
    fun awaitDataSource(context: Context): MediaDataSource = getDataSource(context)

    @JvmStatic
    fun awaitConnection(context: Context): MediaDataSource = getDataSource(context)

    @JvmStatic
    fun check(context: Context): MediaDataSource = getDataSource(context)

    @JvmStatic
    fun initialize(context: Context) {
        // Example: a 600dp-wide tablet sets the flag and a 411dp phone does not; until initialize
        // runs, it stays false.
        largeScreen = context.resources.configuration.smallestScreenWidthDp >= 600
        getDataSource(context)
    }

    @JvmStatic
    fun isLargeScreen(): Boolean = largeScreen

    @JvmStatic
    fun isConnected(): Boolean = largeScreen
}
