package pool;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import buckets.BitmapBucket;

/**
 * Reusable mutable ARGB_8888 bitmaps, in buckets keyed by width in the high and height in the low
 * 32 bits. Callers synchronize on the pool.
 */
public final class BitmapPool {
    public final Map<Long, BitmapBucket> buckets = new HashMap<>();

    public static long key(int width, int height) {
        return (long) width << 32 | height;
    }

    /**
     * A cleared bitmap of the size from its bucket, or a new one when the bucket has none.
     */
    public Bitmap obtain(int width, int height) {
        BitmapBucket bucket = buckets.get(key(width, height));
        Bitmap bitmap = bucket != null ? bucket.poll() : null;
        if (bitmap == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        return bitmap;
    }
}
