package cache;

import android.content.Context;

import app.storage.PathProvider;

/** Names the root folder of the app's storage: the given name (GalleryStartup passes the package name). */
public final class StorageCallback implements PathProvider {
    public final Context context;
    public final String rootName;

    public StorageCallback(Context context, String rootName) {
        this.context = context;
        this.rootName = rootName;
    }

    @Override
    public String rootPath() {
        return rootName;
    }
}
