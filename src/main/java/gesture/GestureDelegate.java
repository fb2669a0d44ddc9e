/*
 * Receives tap, scroll, press and fling events for a GestureCanvasView. Scrolling is the event
 * that reaches the host: while a layer is selected, the host's listener is told and the scroll is
 * claimed. onDown returns true whatever the selection, while taps, flings and long presses return
 * false or nothing.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import display.CropRenderer;

public final class GestureDelegate implements GestureDetector.OnGestureListener {
    public final GestureCanvasView host;

    public GestureDelegate(GestureCanvasView host) {
        this.host = host;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        ItemList items = this.host.items;
        BaseGestureListener selected = items.selected;
        int i = items.items.size();

        while (--i >= 0) {
            this.host.items.get(i).getClass();
        }

        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {}

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without a selected layer the scroll is not consumed. With one it is consumed, even when
        // no listener is set.
        BaseGestureListener selected = this.host.items.selected;
        if (selected != null) {
            CropRenderer listener = this.host.listener;
            if (listener != null) {
                listener.onGesture();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        BaseGestureListener selected = this.host.items.selected;
        // Returns true for every down event, with or without a selected layer.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        BaseGestureListener selected = this.host.items.selected;
    }
}
