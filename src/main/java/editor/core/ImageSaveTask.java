package editor.core;

import android.os.AsyncTask;

import com.fenvaro.simpleeditor.SimpleEditorActivity;

/**
 * After a committed crop was written, reloads the editor from it: the editor view is released
 * from the render size, the image size is read again and a new layer starts decoding the new
 * image. The first frame of that layer then ends the loading (message 4 of ClipTask).
 */
public final class ImageSaveTask extends AsyncTask<String, Void, Void> {
    public final SimpleEditorActivity activity;

    public ImageSaveTask(SimpleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... strings) {
        activity.loadImageSize(activity, activity.imageUri);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.editorView.sizeLocked = false;
        activity.editorView.requestLayout();
        activity.editor.relayoutEnabled = true;
        activity.initProcessing();
        if (activity.imageEditor != null) {
            activity.imageEditor.loaded = true;
        }
    }
}
