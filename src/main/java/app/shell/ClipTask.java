package app.shell;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fenvaro.layerlib.EditorView;
import com.fenvaro.simpleeditor.SimpleEditorActivity;

import ui.editor.SimpleEditorLayer;

/**
 * Main-thread handler of the editor. For the editor activity: message 2 renders the committed
 * crop (the crop frame's part of the editor) as an intermediate image, message 3 starts the final
 * save, message 4 ends the loading shown while an image was (re)loaded. Other owners (a save
 * task, the filter panel) only post work to the main thread through it.
 */
public final class ClipTask extends Handler {
    public final Object owner;

    public ClipTask(Object owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(owner instanceof SimpleEditorActivity)) return;
        SimpleEditorActivity activity = (SimpleEditorActivity) owner;
        switch (msg.what) {
            case 2: {
                EditorView editorView = activity.editorView;
                SimpleEditorLayer layer = activity.imageEditor;
                if (editorView != null && layer != null) {
                    // The crop frame, in the editor frame's own coordinates, clipped to it.
                    RectF crop = new RectF(activity.undoStack.cropRect);
                    crop.offset(-editorView.frame.left, -editorView.frame.top);
                    if (crop.isEmpty() || !crop.intersect(0.0F, 0.0F, editorView.frame.width(), editorView.frame.height())) {
                        crop.set(0.0F, 0.0F, editorView.frame.width(), editorView.frame.height());
                    }
                    layer.imageMatrix.postTranslate(-crop.left, -crop.top);
                    editorView.frame.set(editorView.frame.left + crop.left, editorView.frame.top + crop.top,
                            editorView.frame.left + crop.right, editorView.frame.top + crop.bottom);
                }
                activity.startSave(false);
                break;
            }
            case 3:
                activity.startSave(true);
                break;
            case 4:
                activity.loadingBar.setVisibility(View.GONE);
                if (activity.imageEditor != null) {
                    activity.imageEditor.cropFinished = true;
                }
                break;
        }
    }
}
