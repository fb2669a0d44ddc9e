/*
 * Handles DragDetector events for a GestureCanvasView. It keeps the host's dragging flag true
 * between drag start and drag end. While a layer is selected, it notifies the host's listener on
 * each drag step.
 */
package gesture;

import detector.DragDetector;
import detector.GestureCallback;

import display.CropRenderer;

public final class TouchCallback implements GestureCallback {
    public final GestureCanvasView host;

    public TouchCallback(GestureCanvasView host) {
        this.host = host;
    }

    @Override
    public final boolean onDrag(DragDetector detector) {
        BaseGestureListener selected = this.host.items.selected;
        if (selected != null) {
            CropRenderer listener = this.host.listener;
            if (listener != null) {
                listener.onGesture();
            }
        }

        // Returns false in both cases, with or without a selected layer.
        return false;
    }

    @Override
    public final boolean onDragStart() {
        this.host.dragging = true;
        BaseGestureListener selected = this.host.items.selected;
        // Drag start is accepted even when no layer is selected.
        return true;
    }

    @Override
    public final void onDragEnd() {
        this.host.dragging = false;
        BaseGestureListener selected = this.host.items.selected;
    }
}
