/*
 * A video item backed directly by a file path, which deletes through the file system and gives
 * file scheme URIs from both getUri and getContentUri.
 */
package app.album;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.File;

public final class FileMediaItem extends VideoItem {
    public FileMediaItem() {
        super((VideoItem) null);
    }

    @Override
    public final boolean delete(ContentResolver resolver) {
        m0_2.i(resolver, "resolver");
        String path = this.path;

        // A missing file counts as deleted and returns true, and only a null path returns false;
        // the resolver plays no part in the deletion.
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
        final String path = this.path;
        // Both URI methods return null when the path is null.
        return path != null ? Uri.fromFile(new File(path)) : null;
    }

    @Override
    public final Uri getContentUri(Context context) {
        String path = this.path;
        return path != null ? Uri.fromFile(new File(path)) : null;

    }
}
