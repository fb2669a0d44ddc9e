package util

import android.os.Build
import android.os.Environment
import java.io.File

/**
 * The folders where the picker's media beans are moved: a hidden gallery folder and a hidden trash
 * folder at the root of the shared storage (created when first asked for).
 */
object StorageHelper {
    /** Scoped storage applies from Android 10 (API 29). */
    @JvmStatic
    val isScopedStorage: Boolean
        get() = Build.VERSION.SDK_INT >= 29

    @JvmStatic
    fun galleryDir(): String = folder(".gallery")

    @JvmStatic
    fun trashDir(): String = folder(".trash")

    private fun folder(name: String): String {
        val dir = File(Environment.getExternalStorageDirectory(), name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.path
    }
}
