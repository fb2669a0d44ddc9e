package launch;

import android.content.Context;

import app.storage.PathProvider;

/**
 * Built by the start activity and handed to StorageManager.init; kind 0 roots the app's folders
 * under the package name of the target context.
 */
public final class LaunchCallback implements PathProvider {
    public final Object target;
    public final int kind;

    public LaunchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final String rootPath() {
        return ((Context) target).getPackageName();
    }
}
