/*
 * Pairs one Bitmap with an optional BitmapPool. toPooledBitmap hands out a copy drawn into a pool
 * bitmap of the same size, and returnToPool files the held bitmap into the pool's size-keyed
 * buckets at most once. Both lock on the pool instance while touching its buckets, and the cached
 * and recycled flags gate returnToPool.
 */
package editor.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.HashMap;

import buckets.BitmapBucket;
import callbacks.EditListener;
import pool.BitmapPool;
import processing.ProcessingListener;

public final class CachedBitmap {
    public Bitmap bitmap;
    public BitmapPool pool;
    public EditListener listener;
    public boolean recycled;

    public boolean cached = false;

    /**
     * The ProcessingListener argument is stored in an EditListener field, so ProcessingListener
     * must be an EditListener subtype for this to compile.
     */
    public CachedBitmap(ProcessingListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when bitmap is null. With a pool it returns the pooled copy, or the original
     * bitmap if drawing throws, so the createBitmap fallback below runs only when pool is null.
     */
    public final Bitmap toPooledBitmap() {
        Bitmap source = bitmap;
        Bitmap result = null;
        if (source != null) {
            BitmapPool pool = this.pool;
            if (pool != null) {
                synchronized (pool) {
                    Bitmap pooled = pool.obtain(source.getWidth(), source.getHeight());
                    try {
                        new Canvas(pooled).drawBitmap(source, 0.0F, 0.0F, null);
                        source = pooled;
                    } catch (RuntimeException e) {
                        // drawing failed: the original bitmap is handed out instead
                        e.printStackTrace();
                    }
                }
                result = source;
            }
            if (result == null) {
                result = Bitmap.createBitmap(bitmap);
            }
        }
        return result;
    }

    public final void returnToPool() {
        if (!recycled && !cached) {
            Bitmap source = bitmap;
            if (source != null) {
                BitmapPool pool = this.pool;
                if (pool != null) {
                    boolean shouldRecycle = true;
                    // Set before taking the lock, so a later call returns at once whether the
                    // bitmap ends up kept or recycled.
                    cached = true;
                    synchronized (pool) {
                        if (!source.isMutable()) {
                            Log.e("BitmapPools", "Trying to cache a non mutable bitmap");
                        } else {
                            // buckets are keyed by width in the high and height in the low 32 bits
                            Long key = (long) source.getWidth() << 32 | source.getHeight();
                            // Example key for a 1080x1920 bitmap: 1080 shifted left 32 is
                            // 4638564679680, plus 1920 gives 4638564681600, so each distinct size
                            // gets its own bucket.
                            BitmapBucket bucket = (BitmapBucket) ((HashMap) pool.buckets).get(key);
                            if (bucket == null) {
                                bucket = new BitmapBucket();
                                ((HashMap) pool.buckets).put(key, bucket);
                            }
                            // The result of put decides the outcome: true recycles the bitmap
                            // below and clears the field, false keeps it referenced here; a
                            // non-mutable bitmap leaves shouldRecycle true and is recycled.
                            shouldRecycle = bucket.put(source);
                        }
                    }
                    if (shouldRecycle) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }
        }
    }

}
