package image.transform;

import android.graphics.Paint;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** Shared drawing state of the bitmap transformations. */
public final class BitmapResources {
    /** Filtering and dithering paint (Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG). */
    public static final Paint paint = new Paint(6);
    /** Held while drawing into a bitmap. */
    public static final Lock lock = new ReentrantLock();

    private BitmapResources() {
    }
}
