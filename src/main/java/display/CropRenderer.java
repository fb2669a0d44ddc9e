package display;

import android.graphics.RectF;

/** The view that shows an editor canvas: told when to redraw and when the image bounds change. */
public interface CropRenderer {
    /** Lays the canvas out again and redraws it. */
    void refresh();

    /** A gesture moved the selected item. */
    void onGesture();

    /** Redraw only. */
    void requestRender();

    /** The image rect (base) or the shown part of it (display) changed. */
    void onBoundsChanged(RectF base, RectF display, boolean animate);

    /** Shows the display rect target in place of source. */
    void transform(RectF source, RectF target, boolean animate);
}
