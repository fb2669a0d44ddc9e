package history;

import android.graphics.RectF;

import editor.crop.CropState;

/** The last committed crop: its state and the frame in view coordinates. */
public final class EditRecord {
    public CropState cropState;
    public final RectF cropRect = new RectF();
}
