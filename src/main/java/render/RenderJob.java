package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import gesture.ImageCanvasView;

/** Draws an editor canvas into a new bitmap of maxWidth x maxHeight. */
public final class RenderJob {
    public int maxWidth;
    public int maxHeight;
    public ImageCanvasView editor;

    /** Null when there is no canvas or the size is empty. */
    public Bitmap render() {
        if (editor == null || maxWidth <= 0 || maxHeight <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        editor.drawCanvas(new Canvas(bitmap));
        return bitmap;
    }
}
