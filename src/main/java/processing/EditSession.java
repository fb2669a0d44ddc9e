package processing;

import android.net.Uri;

import callback.ResultCallback;
import process.ProcessType;

/** A request to decode imageUri for editing; the decoded CachedBitmap goes to callback. */
public final class EditSession implements ProcessingListener {
    public final ProcessType type;
    public Uri imageUri;
    public ResultCallback callback;

    public EditSession(ProcessType type) {
        this.type = type;
    }
}
