/*
 * Saves the edited bitmap as a JPEG at quality 95, then reports the result through clip: the Uri
 * goes to callback, and a failure goes to errorCallback. run chooses the target folder. For a
 * final save on API 29 and up it tries insertPending first. When that yields nothing, or on older
 * versions, it writes a plain file, and a final save then registers that file through
 * addToGallery. Any exception, or a null bitmap, ends as a null Uri and so as the failure
 * callback.
 */
package processing;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.shell.ClipTask;
import callbacks.ResultCallback;
import callbacks.SaveCallback;
import data.LayerInfo;

/**
 * Writes a rendered edit as a JPEG named IMG_<time>.jpg. A final save (info.preview) goes to
 * info.savePath (DCIM/Gallery when the caller gives none) and into the media store, so the
 * gallery lists it: on API 29 and up through the store itself, otherwise as a file that is then
 * registered. An intermediate image (the committed crop) goes to the cache folder. The
 * Uri (or the failure) is delivered on the main thread through clip.
 */
public final class ProcessingTask {
    public final LayerInfo info;
    public final Bitmap bitmap;
    public SaveCallback errorCallback;
    public ClipTask clip;
    public ResultCallback callback;

    public ProcessingTask(LayerInfo info, Bitmap bitmap) {
        this.info = info;
        this.bitmap = bitmap;
    }

    /**
     * A null bitmap skips all writing, so uri stays null and only errorCallback is told.
     */
    public void run(Context context) {
        Uri uri = null;
        try {
            if (bitmap != null) {
                File dir;
                if (info.preview) {
                    // An empty or null savePath falls back to the Gallery folder under the public
                    // DCIM directory.
                    dir = TextUtils.isEmpty(info.savePath)
                            ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Gallery")
                            : new File(info.savePath);
                } else {
                    dir = new File(context.getCacheDir(), "simple_editor");
                }
                // The name comes from the current time in milliseconds, so two saves in the same
                // millisecond would share a name.
                String name = "IMG_" + System.currentTimeMillis() + ".jpg";
                if (info.preview && Build.VERSION.SDK_INT >= 29) {
                    uri = insertPending(context, dir, name);
                }
                // This path also runs on API 29 and up when insertPending returned null, so that a
                // failed store insert still leaves a file.
                if (uri == null) {
                    dir.mkdirs();
                    File file = new File(dir, name);
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    uri = Uri.fromFile(file);
                    // Only final saves are registered with the gallery. Cache files keep their
                    // file Uri.
                    if (info.preview) {
                        uri = addToGallery(context, file, uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }
        // The lambda needs an effectively final copy of uri, because uri is reassigned above.
        Uri result = uri;
        // Without a given clip, a new ClipTask is made around this task to do the posting.
        ClipTask target = clip != null ? clip : new ClipTask(this);
        target.post(() -> {
            if (result != null) {
                if (callback != null) callback.onResult(result);
            } else if (errorCallback != null) {
                errorCallback.onSaveFailed();
            }
        });
    }

    /**
     * API 29 and up: the image is added to the media store under the folder's path below the
     * storage root (DCIM/Gallery) and written through the store. Null when that fails.
     */
    private Uri insertPending(Context context, File dir, String name) {
        // item is declared outside the try so the catch block can delete a row that was inserted
        // but not fully written.
        Uri item = null;
        try {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = dir.getAbsolutePath();
            // The folder path relative to the storage root is used: with root /storage/emulated/0
            // and dir /storage/emulated/0/DCIM/Gallery it becomes DCIM/Gallery. A folder outside
            // the root also falls back to DCIM/Gallery.
            String relative = path.startsWith(root + "/") ? path.substring(root.length() + 1) : Environment.DIRECTORY_DCIM + "/Gallery";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relative);
            // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are written, and
            // it is cleared to 0 once the JPEG is complete.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            item = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (item == null) return null;
            try (OutputStream out = context.getContentResolver().openOutputStream(item)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(item, done, null, null);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            if (item != null) {
                try {
                    // A failed write removes the pending row, so no empty entry stays in the
                    // store. A failure of the delete itself is ignored.
                    context.getContentResolver().delete(item, null, null);
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    private static Uri addToGallery(Context context, File file, Uri fileUri) {
        Uri inserted = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.SIZE, file.length());
            // The store takes dates in seconds, so a lastModified of 5500 ms is stored as 5.
            values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            inserted = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan runs even when the insert failed. The caller then gets the store Uri if the
        // insert worked, or the file Uri otherwise.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return inserted != null ? inserted : fileUri;
    }
}
