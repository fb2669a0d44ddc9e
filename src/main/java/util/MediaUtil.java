package util;

import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

/** Small helpers for media files and the views that act on them. */
public final class MediaUtil {
    private MediaUtil() {
    }

    /** Enables or disables the view. */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** Whether the file's extension names an image type that can carry EXIF data. */
    public static boolean isSupportedImage(String path) {
        if (path == null) {
            return false;
        }
        String extension = path.substring(path.lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType != null && ExifInterface.isSupportedMimeType(mimeType);
    }
}
