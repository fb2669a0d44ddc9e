/*
 * Draws the editor layers in its ItemList onto a view canvas, and every layer must be a
 * SimpleEditorLayer. For each layer with a source bitmap, it copies the bitmap into a mutable copy
 * and composes the layer's history, any stroke in progress, a scaled thumbnail and the layer's
 * strokes onto that copy. The copy is then drawn through the layer's image matrix, followed by the
 * brush cursor and a preview. The three bounds rectangles start as the unit square.
 */
package gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import ui.editor.SimpleEditorLayer;

public final class ImageCanvasView extends GestureCanvasView {
    /**
     * Each rectangle is a new RectF copied from DEFAULT_BOUNDS, so changing one leaves the shared
     * constant and the others unchanged.
     */
    public final RectF bounds;
    public final RectF startBounds;
    public final RectF endBounds;
    public boolean animating;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public static final RectF DEFAULT_BOUNDS = new RectF(0.0F, 0.0F, 1.0F, 1.0F);

    public ImageCanvasView(Context context) {
        super(context);
        this.bounds = new RectF(ImageCanvasView.DEFAULT_BOUNDS);
        this.startBounds = new RectF(ImageCanvasView.DEFAULT_BOUNDS);
        this.endBounds = new RectF(ImageCanvasView.DEFAULT_BOUNDS);
        this.animating = false;
    }


    @Override
    public final void drawCanvas(Canvas canvas) {

        for (BaseGestureListener gesture : items) {
            // The cast throws ClassCastException for any item that is not a SimpleEditorLayer.
            // Layers whose sourceBitmap is null are skipped without drawing anything.
            SimpleEditorLayer simpleEditorLayer = (SimpleEditorLayer) gesture;
            Matrix matrix = simpleEditorLayer.imageMatrix;
            Bitmap sourceBitmap = simpleEditorLayer.sourceBitmap;
            if (sourceBitmap == null) {
            } else {
                try {
                    Bitmap editBitmap;
                    Bitmap baseBitmap;
                    // Drawing happens on a mutable copy, so the layer's own bitmaps stay
                    // unchanged. editBitmap is used only when showOriginal is set and it exists.
                    if (simpleEditorLayer.showOriginal && (editBitmap = simpleEditorLayer.editBitmap) != null) {
                        baseBitmap = editBitmap.copy(editBitmap.getConfig(), true);
                    } else {
                        baseBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                    }

                    System.currentTimeMillis();
                    if (!simpleEditorLayer.showOriginal) {
                        Canvas cv = new Canvas(baseBitmap);
                        // The count drawHistory returns goes to restoreToCount further down, after
                        // the thumbnail, so whatever canvas state it left applies to the
                        // in-progress path and the thumbnail.
                        int count = simpleEditorLayer.drawHistory(cv, simpleEditorLayer.baseRect);
                        cv.save();
                        if (simpleEditorLayer.pathInProgress) {
                            // The in-progress stroke is drawn along redoPath, with the layer's
                            // radius as the stroke width.
                            simpleEditorLayer.strokePaint.setStrokeWidth(simpleEditorLayer.radius);
                            cv.drawPath(simpleEditorLayer.redoPath, simpleEditorLayer.strokePaint);
                        }

                        cv.restore();
                        if (simpleEditorLayer.thumbnail != null) {

                            Matrix matrix0 = new Matrix();
                            matrix0.set(matrix);
                            // setScale replaces the values just copied from matrix with a pure
                            // scale that stretches the thumbnail to the source size. Example: a
                            // 4000x3000 source and a 1000x750 thumbnail give a scale of 4 on both
                            // axes.
                            matrix0.setScale(
                                    simpleEditorLayer.sourceBitmap.getWidth() * 1.0f / simpleEditorLayer.thumbnail.getWidth(),
                                    simpleEditorLayer.sourceBitmap.getHeight() * 1.0f / simpleEditorLayer.thumbnail.getHeight()
                            );

                            cv.drawBitmap(
                                    simpleEditorLayer.thumbnail,
                                    matrix0,
                                    simpleEditorLayer.maskPaint
                            );

                        }

                        cv.restoreToCount(count);
                        // drawStrokes runs after restoreToCount, so it draws with the canvas state
                        // from before drawHistory.
                        simpleEditorLayer.drawStrokes(cv);
                    }
                    // The composed copy reaches the screen through the layer's imageMatrix, the
                    // same matrix the fallback below uses for the plain source.
                    canvas.drawBitmap(baseBitmap, matrix, simpleEditorLayer.circlePaint);
                    // The brush cursor shows while a touch is down, or whenever brushVisible is
                    // set. Both paints draw the same circle at touchX, touchY with radius
                    // brushSize / 2.
                    if (!simpleEditorLayer.touchUp || simpleEditorLayer.brushVisible) {
                        canvas.drawCircle(simpleEditorLayer.touchX, simpleEditorLayer.touchY, simpleEditorLayer.brushSize / 2, simpleEditorLayer.pointPaint);
                        canvas.drawCircle(simpleEditorLayer.touchX, simpleEditorLayer.touchY, simpleEditorLayer.brushSize / 2, simpleEditorLayer.clickPaint);
                    }

                    boolean touchUp = simpleEditorLayer.touchUp;
                    // The preview receives the composed copy and is drawn only while the touch is
                    // down.
                    if (!touchUp) {
                        simpleEditorLayer.drawPreview(canvas, baseBitmap);
                    }

                } catch (OutOfMemoryError e) {

                    // If a copy cannot be allocated, the source is drawn as it is, and the strokes
                    // are then drawn over it on the view canvas through the image matrix.
                    canvas.drawBitmap(
                            simpleEditorLayer.sourceBitmap,
                            matrix,
                            simpleEditorLayer.circlePaint
                    );
                    int saveCount = canvas.save();
                    canvas.concat(matrix);
                    simpleEditorLayer.drawStrokes(canvas);
                    canvas.restoreToCount(saveCount);
                }
            }
        }

        for (BaseGestureListener gesture : items) {
            gesture.getClass();
        }
    }
}
