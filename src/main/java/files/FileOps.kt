package files

import java.io.File
import java.io.IOException

/**
 * Copying, moving and deleting files.
 */
object FileOps {
    /** Copies source over target; throws IOException when it cannot. */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }

    /** Renames source to target, or copies and deletes it when a rename is not possible. */
    @JvmStatic
    @Throws(IOException::class)
    fun move(source: File, target: File) {
        if (!source.renameTo(target)) {
            copy(source, target)
            delete(source)
        }
    }

    /** Deletes the file, or the folder with its contents; true when nothing is left. */
    @JvmStatic
    fun delete(file: File): Boolean {
        return file.deleteRecursively()
    }
}
