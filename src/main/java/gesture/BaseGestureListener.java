/*
 * Base for the layers that ImageCanvasView draws. It ties each layer to a Context and to its
 * canvas view and receives gesture, scale and drag callbacks. Subclasses supply onFrameChanged and
 * onTouchEvent. The scale-begin and drag callbacks here are final and return false, so no subclass
 * can claim those gestures.
 */
package gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import detector.DragDetector;
import detector.GestureCallback;

public abstract class BaseGestureListener implements
    GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureCallback
{
    public final Context context;
    public final ImageCanvasView canvasView;

    public BaseGestureListener(Context context, ImageCanvasView canvasView) {
        new RectF(0.0F, 0.0F, 1.0F, 1.0F);
        this.context = context;
        this.canvasView = canvasView;
    }

    public abstract boolean onFrameChanged(RectF bounds, boolean animated);

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) { }

    @Override
    public final boolean onDrag(DragDetector detector) {
        return false;
    }

    @Override
    public final void onDragEnd() { }

    @Override
    public final boolean onDragStart() {
        return false;
    }
}
