package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.adapters.IndexedBinding;
import app.adapters.StringCallbackAdapter;
import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;
import app.dialog.DeleteDialog;
import app.dialog.InputDialog;

import functions.BooleanCallback;

import gallery.photomanager.photogallery.hidepictures.R;

import java.io.File;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

/** The app's dialog helpers: rename and delete confirmations. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Asks for a new name for a media item or an album. The field starts with the current name
     * (without a media file's extension); a non-empty, changed name is passed to the callback as
     * (new name, new path), the extension kept and the file staying in its folder.
     */
    public static void showRenameDialog(Context context, DisplayItem item, Function2 callback) {
        String path = item instanceof MediaItem ? ((MediaItem) item).path : ((AlbumItem) item).path;
        if (path == null) {
            return;
        }
        File file = new File(path);
        String fileName = file.getName();
        String extension = "";
        int dot = fileName.lastIndexOf('.');
        if (item instanceof MediaItem && dot > 0) {
            extension = fileName.substring(dot);
            fileName = fileName.substring(0, dot);
        }
        String oldName = fileName;
        String suffix = extension;
        InputDialog dialog = new InputDialog(context);
        dialog.setTitle(R.string.cgallery_rename);
        dialog.editText.setText(oldName);
        dialog.editText.setSelection(oldName.length());
        dialog.callback = new StringCallbackAdapter(input -> {
            String name = ((String) input).trim();
            if (!TextUtils.isEmpty(name) && !name.equals(oldName) && !name.contains(File.separator)) {
                String newName = name + suffix;
                String parent = file.getParent();
                String newPath = parent != null ? parent + File.separator + newName : newName;
                callback.invoke(newName, newPath);
            }
            return null;
        });
        dialog.show();
    }

    /**
     * Asks before deleting. With trashMode the dialog offers the recycle bin checkbox; on confirm
     * a BooleanCallback gets the checkbox state.
     */
    public static void showDeleteDialog(Context context, boolean trashMode, Function1 callback) {
        DeleteDialog dialog = new DeleteDialog(trashMode, context);
        dialog.callback = new IndexedBinding(callback, 4);
        dialog.show();
    }

    /** The same confirmation as showDeleteDialog. */
    public static void showConfirmDialog(Context context, boolean trashMode, Function1 callback) {
        showDeleteDialog(context, trashMode, callback);
    }
}
