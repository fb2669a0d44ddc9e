package editor.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The crop frame's geometry inside the crop view: its rectangle, the matrix from image to view,
 * the frame style and whether resizing keeps the ratio.
 */
public final class CropRegion {
    public static final RectF DEFAULT_BOUNDS = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
    public final RectF rect = new RectF(DEFAULT_BOUNDS);
    public final Matrix matrix = new Matrix();
    public int style;
    public boolean fixedRatio;
    /** Bumped on each update, so a drawer can tell the frame changed. */
    public int version;

    public void update() {
        version++;
    }
}
