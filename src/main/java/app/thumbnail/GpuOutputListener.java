package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the media store's stored thumbnail of a media Uri: the cursor's first column is the
 * thumbnail file's path.
 */
public interface GpuOutputListener {
    Cursor query(Uri uri);
}
