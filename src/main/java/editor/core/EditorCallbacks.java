/*
 * Pushes save results and crop changes into SimpleEditorActivity and its views. onResult runs a
 * two-step save: the first result stores the Uri, resets the editing layer's history and transform
 * and starts an ImageSaveTask, and a later call, seeing pendingSave already true, returns the Uri
 * to the caller and finishes. updateCrop and applyRotation hand one CropState to both the editing
 * layer and the crop controller.
 */
package editor.core;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.fenvaro.layerlib.EditorView;
import com.fenvaro.simpleeditor.SimpleEditorActivity;
import com.fenvaro.simpleeditor.view.CropControllerView;

import callbacks.ResultCallback;
import callbacks.SaveCallback;
import editor.data.AlgorithmRegistry;
import editor.crop.CropState;
import gesture.GestureCanvasView;
import display.CropRenderer;
import ui.axis.Axis;
import ui.editor.SimpleEditorLayer;

public final class EditorCallbacks implements SaveCallback, ResultCallback {
    public final SimpleEditorActivity activity;

    public EditorCallbacks(SimpleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFailed() {
        SimpleEditorActivity editorActivity = this.activity;
        // 8 is View.GONE, so the loading bar leaves the layout; the 0 passed to makeText below is
        // Toast.LENGTH_SHORT.
        editorActivity.loadingBar.setVisibility(8);
        EditorView editorView = editorActivity.editorView;
        if (editorView != null) {
            editorView.setFinalSave(false);
        }
        Toast.makeText(editorActivity.getApplication(), "Saved Image failed.", 0).show();
    }

    @Override
    public void onStatusChanged(int status) {
        int state = SimpleEditorActivity.INITIAL_VALUE;
    }

    /**
     * Each target is null-checked on its own, so the crop controller still receives the state when
     * no editing layer exists.
     */
    public void updateCrop(CropState cropState) {
        SimpleEditorActivity simpleEditorActivity = this.activity;
        SimpleEditorLayer simpleEditorLayer = simpleEditorActivity.imageEditor;
        if (simpleEditorLayer != null) {
            simpleEditorLayer.setTransform(cropState);
        }
        CropControllerView cropControllerView = simpleEditorActivity.cropController;
        if (cropControllerView != null) {
            cropControllerView.setCropState(cropState);
        }
    }

    /**
     * Requires editorView to be set: it is dereferenced below without a null check, unlike the
     * editing layer and crop controller.
     */
    public void applyRotation(CropState cropState) {
        SimpleEditorActivity simpleEditorActivity = this.activity;
        SimpleEditorLayer simpleEditorLayer = simpleEditorActivity.imageEditor;
        if (simpleEditorLayer != null) {
            GestureCanvasView gestureCanvasView = simpleEditorLayer.canvasView;
            if (gestureCanvasView != null && cropState != null) {
                simpleEditorLayer.transform.rotation = cropState.rotation;
                CropRenderer cropRenderer = gestureCanvasView.listener;
                if (cropRenderer != null) {
                    simpleEditorLayer.touchEnabled = true;
                    simpleEditorLayer.loaded = true;
                    // Both rectangles are rotated by the same angle about their own centers and
                    // replaced by their axis-aligned bounds; at 90 degrees a base rect
                    // (0,0,400,300) centered at (200,150) becomes (50,-50,350,350).
                    float f = cropState.rotation;
                    Matrix matrix = new Matrix();
                    matrix.postRotate(f, simpleEditorLayer.baseRect.centerX(), simpleEditorLayer.baseRect.centerY());
                    RectF rectF = new RectF();
                    matrix.mapRect(rectF, simpleEditorLayer.baseRect);
                    // Without the reset, the display rotation would be composed on top of the base
                    // one.
                    matrix.reset();
                    matrix.postRotate(f, simpleEditorLayer.displayRect.centerX(), simpleEditorLayer.displayRect.centerY());
                    RectF rectF2 = new RectF();
                    matrix.mapRect(rectF2, simpleEditorLayer.displayRect);
                    cropRenderer.transform(rectF, rectF2, true);
                }
            }
        }
        simpleEditorActivity.editorView.setRotateView(true);
        CropControllerView cropControllerView = simpleEditorActivity.cropController;
        if (cropControllerView != null) {
            cropControllerView.setCropState(cropState);
        }
    }

    @Override
    public void onResult(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Uri.
        Uri uri = (Uri) obj;
        SimpleEditorActivity simpleEditorActivity = this.activity;
        Log.e("SimpleEditorActivity", "available result =" + uri);
        EditorView editorView = simpleEditorActivity.editorView;
        if (editorView != null) {
            editorView.setFinalSave(false);
        }
        // True only after an earlier result ran the branch below, so this call delivers the final
        // Uri and ends the activity.
        if (simpleEditorActivity.pendingSave) {
            // The -1 passed to setResult is Activity.RESULT_OK; when requestCode is -1 the
            // activity finishes without setting a result.
            if (simpleEditorActivity.requestCode != -1) {
                Intent intent = new Intent();
                intent.putExtra("key_save_image_path", uri.toString());
                intent.setData(uri);
                simpleEditorActivity.setResult(-1, intent);
            }
            simpleEditorActivity.finish();
            return;
        }
        // Set before the task starts, so the next onResult takes the finishing branch above
        // instead of resetting again.
        simpleEditorActivity.pendingSave = true;
        new AlgorithmRegistry();
        simpleEditorActivity.imageUri = uri;
        SimpleEditorLayer simpleEditorLayer = simpleEditorActivity.imageEditor;
        if (simpleEditorLayer != null) {
            // Undo, redo and stroke history is dropped, so edits made before this point can no
            // longer be undone.
            simpleEditorLayer.undoStack.clear();
            simpleEditorLayer.redoStack.clear();
            simpleEditorLayer.strokeList.clear();
            simpleEditorLayer.redoList.clear();
            // Both lastMode and editorMode become 3, the same mode that updateDrawButtons receives
            // below.
            simpleEditorLayer.lastMode = 3;
            simpleEditorLayer.finishedEditors.clear();
            simpleEditorLayer.finishedStrokes.clear();
            simpleEditorLayer.editorMode = 3;
            CropState cropState = simpleEditorLayer.transform;
            if (cropState != null) {
                cropState.angle = 0.0f;
                cropState.rotation = 0.0f;
                cropState.mirror = Axis.NONE;
                RectF rectF = simpleEditorLayer.layerRect;
                cropState.setBounds(rectF, rectF);
            }
        }
        simpleEditorActivity.resetButton.setVisibility(8);
        simpleEditorActivity.compareButton.setVisibility(8);
        simpleEditorActivity.editorView.setRotateView(false);
        simpleEditorActivity.updateDrawButtons(3);
        // The layer manager's items are emptied before the ImageSaveTask runs on this activity.
        simpleEditorActivity.layerManager.items.clear();
        new ImageSaveTask(simpleEditorActivity).execute(new String[0]);
    }
}
