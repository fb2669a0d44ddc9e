/*
 * Turns touch events into one-finger drag steps. Each event's position is kept in lastX/lastY so
 * the next move can report the difference, and the callback decides whether a drag starts and what
 * each step does.
 */
package detector;

import android.view.MotionEvent;

/**
 * Finds one-finger drags: a down starts one (when onDragStart accepts), each move reports the
 * step in dx/dy, and up or cancel ends it.
 */
public final class DragDetector {
    public final GestureCallback callback;
    public boolean dragging;
    public float lastX, lastY, dx, dy;

    public DragDetector(GestureCallback callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = callback.onDragStart();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                // Moves outside a drag, or with more than one finger, are dropped. For example, a
                // down at (10, 20) then a move to (15, 18) gives dx 5 and dy -2.
                if (!dragging || event.getPointerCount() > 1) return false;
                dx = event.getX() - lastX;
                dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                return callback.onDrag(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    callback.onDragEnd();
                }
                return false;
        }
        return false;
    }
}
