package utils

import android.os.Build

/**
 * Platform feature checks.
 */
object SdkUtils {
    /** MediaStore keeps trashed items (IS_TRASHED, DATE_EXPIRES) from Android 11 (API 30). */
    @JvmStatic
    fun isMediaStoreTrashSupported(): Boolean = Build.VERSION.SDK_INT >= 30
}
