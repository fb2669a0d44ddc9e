package files

/**
 * File name helpers.
 */
object FileUtils {
    /** The lower-case extension without its dot: "a.MPG" gives "mpg", a null or bare name "". */
    @JvmStatic
    fun getFileExtension(name: String?): String {
        if (name == null) return ""
        val dot = name.lastIndexOf('.')
        return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1).lowercase() else ""
    }
}
