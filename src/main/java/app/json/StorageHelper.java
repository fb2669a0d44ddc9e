package app.json;

import android.os.Environment;

/** Builds the storage path of a root folder name. */
public final class StorageHelper {
    private StorageHelper() {
    }

    /** "<external storage>/<root>", to which the caller appends the sub-folder. */
    public static StringBuilder pathBuilder(String root) {
        StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append('/').append(root);
        return builder;
    }
}
