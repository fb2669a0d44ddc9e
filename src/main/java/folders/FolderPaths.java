package folders;

import android.os.Environment;

/**
 * Folders of the shared storage that get their own album titles: the camera folder and the
 * screenshots folder.
 */
public final class FolderPaths {
    private FolderPaths() {
    }

    public static final String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_DCIM + "/Camera";

    public static final String screenshotsPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_PICTURES + "/Screenshots";
}
