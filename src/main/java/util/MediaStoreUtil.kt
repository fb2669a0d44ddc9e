package util

import android.os.Build

/**
 * MediaStore facts of the running platform.
 */
object MediaStoreUtil {
    /** Scoped storage applies from Android 10 (API 29). */
    @JvmStatic
    val isScopedStorage: Boolean
        get() = Build.VERSION.SDK_INT >= 29
}
