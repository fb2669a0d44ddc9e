package files;

/** Parts of a file name or path: the name, the name without its extension, and the extension. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The last segment of the path, e.g. "IMG_1.jpg" for "/DCIM/Camera/IMG_1.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name without its extension, e.g. "IMG_1" for "IMG_1.jpg". */
    public static String getBaseName(String name) {
        String fileName = getFileName(name);
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The extension without the dot, e.g. "jpg" for "IMG_1.jpg"; empty when there is none. */
    public static String getExtension(String name) {
        String fileName = getFileName(name);
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
