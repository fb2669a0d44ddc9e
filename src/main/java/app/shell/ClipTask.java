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
 * crop (the crop frame's part of the editor) as an intermediate image, message 3 saves with the
 * crop frame applied (save pressed while cropping), message 4 ends the loading shown while an
 * image was (re)loaded. Other owners (a save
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
            case 2:
                applyCrop(activity);
                activity.startSave(false);
                break;
            case 3:
                applyCrop(activity);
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

    /**
     * Narrows the editor frame to the committed crop frame (kept by the crop view as fractions of
     * the image) and shifts the layer so the frame's corner is the render origin; the next render
     * then holds only the cropped part.
     */
    private static void applyCrop(SimpleEditorActivity activity) {
        EditorView editorView = activity.editorView;
        SimpleEditorLayer layer = activity.imageEditor;
        if (editorView == null || layer == null || activity.cropController == null) return;
        RectF fraction = activity.cropController.cropFraction;
        RectF frame = editorView.frame;
        RectF crop = new RectF(fraction.left * frame.width(), fraction.top * frame.height(),
                fraction.right * frame.width(), fraction.bottom * frame.height());
        if (crop.isEmpty() || !crop.intersect(0.0F, 0.0F, frame.width(), frame.height())) return;
        layer.imageMatrix.postTranslate(-crop.left, -crop.top);
        frame.set(frame.left + crop.left, frame.top + crop.top, frame.left + crop.right, frame.top + crop.bottom);
    }
}
