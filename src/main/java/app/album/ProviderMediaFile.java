/*
 * An image item backed by a file path that deletes through the file system. getUri gives a file
 * scheme URI, while getContentUri goes through the app's FileProvider.
 */
package app.album;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.File;

public final class ProviderMediaFile extends ImageItem {
    public ProviderMediaFile() {
        super((ImageItem) null);
    }

    @Override
    public final boolean delete(ContentResolver resolver) {
        m0_2.i(resolver, "resolver");

        String path = this.path;

        // A file that no longer exists is reported as deleted, and only a null path returns false.
        if (path != null) {
            final File file = new File(path);

            if (file.exists()) {
                boolean result = file.delete();

                if (result == false) {
                    String msg = "File.delete failed : " + this.path;
                    m0_2.i(msg, "msg");
                }
                return result;
            }
            return true;
        }

        return false;
    }

    @Override
    public final Uri getUri() {
        String path = this.path;
        return path != null ? Uri.fromFile(new File(path)) : null;
    }

    @Override
    public final Uri getContentUri(Context context) {
        String path = this.path;
        // The authority is the package name plus .fileprovider and must match a FileProvider the
        // app declares, or getUriForFile fails.
        return path != null ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)) : null;
    }

}
