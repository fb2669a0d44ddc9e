package files

import java.io.File

/**
 * Splitting file paths into folder, base name and extension.
 */
object FileNames {
    /** The name without folder and extension: "/a/b/c.jpg" gives "c". */
    @JvmStatic
    fun baseName(path: String?): String {
        val name = File(path ?: return "").name
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) else name
    }

    /** The extension with its dot: "/a/b/c.jpg" gives ".jpg", a name without one gives "". */
    @JvmStatic
    fun extension(path: String?): String {
        val name = File(path ?: return "").name
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(dot) else ""
    }

    /** The folder of the path: "/a/b/c.jpg" gives "/a/b". */
    @JvmStatic
    fun parentDir(path: String?): String? {
        return File(path ?: return null).parent
    }

    @JvmStatic
    fun join(dir: String?, name: String): String {
        return if (dir == null) name else File(dir, name).path
    }
}
