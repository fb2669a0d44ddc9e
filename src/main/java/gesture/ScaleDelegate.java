/*
 * Tracks pinch gestures for a GestureCanvasView. It keeps the host's scaling flag true from scale
 * begin to scale end. While a layer is selected, it tells the host's listener on each scale step.
 */
package gesture;

import android.view.ScaleGestureDetector;

import display.CropRenderer;

public final class ScaleDelegate implements ScaleGestureDetector.OnScaleGestureListener {
    public final GestureCanvasView host;

    public ScaleDelegate(GestureCanvasView host) {
        this.host = host;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        BaseGestureListener selected = this.host.items.selected;
        if (selected != null) {
            CropRenderer listener = this.host.listener;
            if (listener != null) {
                listener.onGesture();
            }
        }

        // Returning false tells ScaleGestureDetector the step was not handled, so the detector
        // keeps measuring from the last handled event.
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.host.scaling = true;
        BaseGestureListener selected = this.host.items.selected;
        // Returning true lets the detector go on to onScale and onScaleEnd, whether or not a layer
        // is selected.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.host.scaling = false;
        BaseGestureListener selected = this.host.items.selected;
    }
}
