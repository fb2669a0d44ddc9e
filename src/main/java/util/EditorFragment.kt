package util

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream

/**
 * Puts a file back into the media store under a folder of the shared storage.
 */
object EditorFragment {
    /**
     * The folder of file relative to the shared storage root, e.g. "DCIM/Camera" for
     * /storage/emulated/0/DCIM/Camera/a.jpg, or null when the file lies outside it.
     */
    @JvmStatic
    fun getStorageDirectory(file: File, isImage: Boolean): String? {
        val root = Environment.getExternalStorageDirectory().absolutePath
        val parent = file.parentFile?.absolutePath ?: return null
        if (parent == root || !parent.startsWith("$root/")) return null
        return parent.substring(root.length + 1)
    }

    @JvmStatic
    fun insertImage(resolver: ContentResolver, fromPath: String, dir: String, values: ContentValues): Uri? =
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fromPath, dir, values)

    @JvmStatic
    fun insertVideo(resolver: ContentResolver, fromPath: String, dir: String, values: ContentValues): Uri? =
        insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fromPath, dir, values)

    /**
     * Inserts a new row with the item's values under dir, copies the file's bytes into it and
     * returns its Uri; on a failed copy the new row is removed and null is returned.
     */
    private fun insert(resolver: ContentResolver, collection: Uri, fromPath: String, dir: String, values: ContentValues): Uri? {
        val row = ContentValues(values)
        row.remove(MediaStore.MediaColumns._ID)
        row.remove(MediaStore.MediaColumns.BUCKET_ID)
        row.remove(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        row.remove(MediaStore.MediaColumns.DATA)
        if (Build.VERSION.SDK_INT >= 29) {
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        val uri = try {
            resolver.insert(collection, row)
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            FileInputStream(fromPath).use { input ->
                resolver.openOutputStream(uri)?.use { output -> input.copyTo(output) }
                    ?: throw java.io.IOException("no output stream for $uri")
            }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }
}
