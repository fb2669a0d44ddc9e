package detector;

/** Told about one-finger drags found by a DragDetector. */
public interface GestureCallback {
    boolean onDrag(DragDetector detector);

    boolean onDragStart();

    void onDragEnd();
}
