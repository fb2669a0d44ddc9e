/*
 * Base for a view that keeps a list of layers and feeds touch input to three detectors. The
 * constructor builds a GestureDelegate, a ScaleDelegate and a TouchCallback that all point back to
 * this object. It wires them into a GestureDetector, a ScaleGestureDetector and a DragDetector,
 * and registers itself among the ItemList's listeners. The delegates set the dragging and scaling
 * flags and notify listener while a layer is selected.
 */
package gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import detector.DragDetector;

import display.CropRenderer;

public abstract class GestureCanvasView {

    public final ItemList items;
    public final Context context;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final DragDetector touchDetector;
    /**
     * This field is optional: each delegate checks it for null before calling onGesture.
     */
    public CropRenderer listener;

    public boolean dragging;
    public boolean scaling;
    public boolean active;
    /** While false (during a save), layers are not given the frame again when they change. */
    public boolean relayoutEnabled = true;

    public GestureCanvasView(Context context) {
        GestureDelegate gestureDelegate = new GestureDelegate(this);
        ScaleDelegate scaleDelegate = new ScaleDelegate(this);
        TouchCallback touchCallback = new TouchCallback(this);

        this.context = context;
        this.items = new ItemList();
        this.items.listeners.add(this);
        this.gestureDetector = new GestureDetector(context, gestureDelegate);
        this.scaleDetector = new ScaleGestureDetector(context, scaleDelegate);
        this.touchDetector = new DragDetector(touchCallback);

    }

    public abstract void drawCanvas(Canvas canvas);


}
