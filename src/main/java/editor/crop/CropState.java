package editor.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

import ui.axis.Axis;

/**
 * The crop edit of one image: quarter-turn rotation (0, 90, 180, 270), straighten angle from the
 * ruler (degrees, -45..45), mirror axis, and the crop rectangle as first laid out (initialRect)
 * and as the user left it (currentRect), with the crop view's matrix.
 */
public final class CropState {
    public CropMode mode = CropMode.NONE;
    public float rotation;
    public float angle;
    public Axis mirror = Axis.NONE;
    public final RectF initialRect = new RectF();
    public final RectF currentRect = new RectF();
    public final Matrix matrix = new Matrix();

    /** True when anything differs from the untouched image. */
    public boolean hasChanges() {
        return rotation % 360.0F != 0.0F || angle != 0.0F || mirror != Axis.NONE || !currentRect.equals(initialRect);
    }

    /** True when drawing needs more than a plain scale: a turn, a straighten angle or a mirror. */
    public boolean hasTransform() {
        return rotation % 360.0F != 0.0F || angle != 0.0F || mirror != Axis.NONE;
    }

    /** Sets both rectangles to a size at the origin, so the state counts as uncropped. */
    public void setSize(float width, float height) {
        initialRect.set(0.0F, 0.0F, width, height);
        currentRect.set(initialRect);
    }

    public void setBounds(RectF initial, RectF current) {
        initialRect.set(initial);
        currentRect.set(current);
    }

    /** Takes the crop view's committed rectangle and matrix. */
    public void update(RectF bounds, Matrix viewMatrix) {
        currentRect.set(bounds);
        if (viewMatrix != null) matrix.set(viewMatrix);
    }

    /**
     * Maps the image rectangle src into dst: mirrored and turned by rotation + angle about the
     * image centre, then the turned bounds scaled to fit dst and centred in it. For example a
     * 200x100 image turned 90 degrees into a 100x100 dst is scaled by 0.5.
     */
    public Matrix createMatrix(RectF src, RectF dst) {
        Matrix m = new Matrix();
        float cx = src.centerX();
        float cy = src.centerY();
        boolean flipX = mirror == Axis.HORIZONTAL || mirror == Axis.BOTH;
        boolean flipY = mirror == Axis.VERTICAL || mirror == Axis.BOTH;
        m.postScale(flipX ? -1.0F : 1.0F, flipY ? -1.0F : 1.0F, cx, cy);
        m.postRotate(rotation + angle, cx, cy);
        RectF turned = new RectF();
        m.mapRect(turned, src);
        Matrix fit = new Matrix();
        fit.setRectToRect(turned, new RectF(0.0F, 0.0F, dst.width(), dst.height()), Matrix.ScaleToFit.CENTER);
        m.postConcat(fit);
        return m;
    }
}
