package util;

import android.os.Bundle;

import app.album.MediaItem;
import app.dialog.MediaDetailDialog;

/** Makes the info dialog of a media item. */
public final class MediaDetailHelper {
    private MediaDetailHelper() {
    }

    /** A MediaDetailDialog showing the item, passed under the "media_item" argument. */
    public static MediaDetailDialog newDialog(MediaItem item) {
        MediaDetailDialog dialog = new MediaDetailDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("media_item", item);
        dialog.setArguments(arguments);
        return dialog;
    }
}
