package app.media;

import android.os.Build;
import android.os.Environment;

/**
 * The storage folders found at start-up (written by DirectoryInitCoroutine) and the platform
 * checks that choose between the storage paths.
 */
public final class MediaType {
    /** Hidden vault folder, set once it exists. */
    public static String privateDir;
    /** Hidden recycle-bin folder, set once it exists. */
    public static String recycleDir;
    /** Pictures/Screenshots, set only when the folder exists. */
    public static String screenshotDir;
    /** DCIM/Camera, set only when the folder exists. */
    public static String cameraDir;
    /**
     * When true the vault and bin folders are built by StorageHelper.pathBuilder; otherwise they
     * sit under the hidden root's .nomedia folder. Nothing turns it on.
     */
    public static boolean privateStorage;
    /**
     * Where new albums go: an album's folder is this root plus the album name. Under scoped storage
     * MediaStore only takes media into its standard folders, so new albums go into Pictures there.
     */
    public static String rootDirectory = isScopedStorage()
            ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
            : Environment.getExternalStorageDirectory().getAbsolutePath();

    private MediaType() {
    }

    public static boolean isPrivateStorageEnabled() {
        return privateStorage;
    }

    /** Android 11 (API 30) and later: the MediaStore trash and its 30-day expiry. */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** The vault's uninstall warning and hint apply from Android 11. */
    public static boolean isEnabled() {
        return isAtLeastR();
    }

    /** The move-to-private prompt shows the uninstall warning from Android 11. */
    public static boolean isAvailable() {
        return isAtLeastR();
    }

    /** Android 10 (API 29) and later: media files are moved through MediaStore's RELATIVE_PATH. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean usesScopedStorage() {
        return isScopedStorage();
    }

    /** Android 11 (API 30) and later: writing or trashing others' media needs a MediaStore request. */
    public static boolean requiresMediaStoreRequest() {
        return isAtLeastR();
    }

    /** Android 14 and up, where the user may grant access to only some photos and videos. */
    public static boolean shouldCheckPermission() {
        return Build.VERSION.SDK_INT >= 34;
    }
}
