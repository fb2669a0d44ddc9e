/*
 * Supplies instances to a component container. Mode 0 reads a value from the app's Context, picked
 * by the mode of the source object, and returns it paired with libraryName as a LibraryVersion.
 * Any other mode delegates to a ComponentSpec's factory inside a trace section named by
 * libraryName.
 */
package versioning;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Trace;

import androidx.appcompat.widget.e4_2;

import app.media.ExternalDetailFragment;

import components.ComponentSpec;
import components.InstanceFactory;

public final class VersionInfoComponent implements InstanceFactory {
    public final int mode;
    public final String libraryName;
    /**
     * For mode 0, source is cast to ThumbnailTask and then to ExternalDetailFragment; otherwise it
     * is a ComponentSpec.
     */
    public final Object source;

    public VersionInfoComponent(int mode, Object source, String libraryName) {
        this.mode = mode;
        this.libraryName = libraryName;
        this.source = source;
    }

    @Override
    public Object create(e4_2 container) {
        // Despite its name, this holds whichever value the inner mode selects, and it becomes the
        // version half of the result.
        String installerPackageName;
        switch (mode) {
            case 0:
                ThumbnailTask thumbnailTask = (ThumbnailTask) source;
                Context context = (Context) container.a(Context.class);
                switch (((ExternalDetailFragment) thumbnailTask).mode) {
                    case 15:
                        ApplicationInfo config = context.getApplicationInfo();
                        installerPackageName = config != null ? String.valueOf(config.targetSdkVersion) : "";
                        break;
                    case 16:
                        ApplicationInfo appInfo = context.getApplicationInfo();
                        // minSdkVersion is read only on API 24 and later; older devices and a null
                        // ApplicationInfo give an empty string.
                        installerPackageName = appInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(appInfo.minSdkVersion) : "";
                        break;
                    case 17:
                        PackageManager pm = context.getPackageManager();
                        int version = Build.VERSION.SDK_INT;
                        // Checks run in order, and the first match wins: a device reporting both
                        // television and watch features yields "tv". The embedded feature is
                        // checked only on API 26 and later.
                        if (pm.hasSystemFeature("android.hardware.type.television")) {
                            installerPackageName = "tv";
                        } else if (pm.hasSystemFeature("android.hardware.type.watch")) {
                            installerPackageName = "watch";
                        } else if (pm.hasSystemFeature("android.hardware.type.automotive")) {
                            installerPackageName = "auto";
                        } else if (version >= 26 && pm.hasSystemFeature("android.hardware.type.embedded")) {
                            installerPackageName = "embedded";
                        } else {
                            installerPackageName = "";
                        }
                        break;
                    default:
                        String packageName = context.getPackageName();
                        installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
                        // Spaces and slashes become underscores, so "store app/x" becomes
                        // "store_app_x", which keeps the name/version string built from a
                        // space-separated list with slash separators unambiguous. A missing
                        // installer gives an empty string.
                        installerPackageName = installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
                        break;
                }
                return new LibraryVersion(libraryName, installerPackageName);
            default:
                ComponentSpec component = (ComponentSpec) source;
                try {
                    // The finally block ends the trace section even when the factory throws, so
                    // sections stay balanced.
                    Trace.beginSection(libraryName);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
