package buckets;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Spare bitmaps of one size, kept for reuse by a BitmapPool. Holds at most MAX_SIZE bitmaps.
 */
public final class BitmapBucket {
    public static final int MAX_SIZE = 4;

    public final ArrayDeque<Bitmap> bitmaps = new ArrayDeque<>();

    /**
     * Keeps the bitmap and returns false, or returns true when the bucket is already full and the
     * caller must recycle the bitmap itself.
     */
    public boolean put(Bitmap bitmap) {
        if (bitmaps.size() >= MAX_SIZE) {
            return true;
        }
        bitmaps.push(bitmap);
        return false;
    }

    /** A kept bitmap, or null when the bucket is empty. */
    public Bitmap poll() {
        return bitmaps.poll();
    }
}
