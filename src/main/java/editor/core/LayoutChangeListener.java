/*
 * Waits for a layout whose size exactly matches the layer's width and height. On the first match
 * it wraps the layer and the controller's render result in a ProcessingTask and posts message 3 to
 * a new ProcessingHandler built on the activity's processing service. The activity's
 * isLayoutPending flag is the shared state: it must be true for anything to happen and is cleared
 * on that first match.
 */
package editor.core;

import android.graphics.RectF;
import android.view.View;

import com.fenvaro.simpleeditor.ProcessingService;
import com.fenvaro.simpleeditor.SimpleEditorActivity;

import app.shell.ClipTask;
import render.RenderJob;
import data.LayerInfo;
import processing.ProcessingTask;
import processing.ProcessingHandler;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final SimpleEditorActivity activity;
    public final LayerInfo layer;
    public final RenderJob controller;

    public LayoutChangeListener(SimpleEditorActivity activity, LayerInfo layerInfo, RenderJob imageSource) {
        this.activity = activity;
        this.layer = layerInfo;
        this.controller = imageSource;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SimpleEditorActivity simpleEditorActivity = this.activity;
        // Layout passes of other sizes are ignored and leave the flag set; for a 1080x1920 layer,
        // bounds (0,0,1080,1920) match while (0,0,1080,1800) do not.
        if (simpleEditorActivity.isLayoutPending && this.layer != null) {
            RectF rectF = new RectF(left, top, right, bottom);
            if (rectF.width() == this.layer.width && rectF.height() == this.layer.height) {
                simpleEditorActivity.isLayoutPending = false;
                // The null check and the task construction each call render() separately.
                if (this.controller.render() != null) {
                    ProcessingTask task = new ProcessingTask(this.layer, this.controller.render());
                    task.errorCallback = simpleEditorActivity.saveCallback;
                    if (task.clip == null) {
                        task.clip = new ClipTask(task);
                    }
                    task.callback = simpleEditorActivity.saveCallback;
                    // With no processing service the task is built but never posted, and
                    // isLayoutPending is already false, so later layouts do not retry.
                    if (simpleEditorActivity.processingService != null) {
                        ProcessingService processingService = simpleEditorActivity.processingService;
                        synchronized (processingService) {
                            new ProcessingHandler(task, processingService).handler.obtainMessage(3).sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
