package editor.model;

import android.graphics.Bitmap;

/** A filter row: the LUT drawable the filter applies and its rendered thumbnail. */
public final class FilterResult {
    public final int lutRes;
    public final Bitmap thumbnail;

    public FilterResult(int lutRes, Bitmap thumbnail) {
        this.lutRes = lutRes;
        this.thumbnail = thumbnail;
    }
}
