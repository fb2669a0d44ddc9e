/*
 * Glide bitmap transformation that redraws an image onto a transparent pooled bitmap of the same
 * size, with its corners rounded by a fixed positive radius. transform first brings the source
 * into the chosen config, borrowing a pooled copy when needed. It then paints the source through a
 * clamped shader as one anti-aliased round rect while holding a shared lock. The disk cache key,
 * equals and hashCode depend on the radius alone, so instances with equal radii are
 * interchangeable for caching.
 */
package image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import kotlin.text.Charsets;
import text.CharTables;
import util.AppUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Identifier bytes shared by every instance; they are fed into the disk cache key before the
     * radius.
     */
    public static final byte[] ID_BYTES;
    public final int radius;

    static {
        String s = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
        Charset cs = Charsets.UTF_8;
        byte[] bytes = s.getBytes(cs);
        ID_BYTES = bytes;
    }

    public RoundedCornersTransformation(int i) {
        boolean valid = false;
        if (i > 0) {
            valid = true;
        }
        // Rejects zero and negative radii at construction: a radius of 0 fails this check.
        AppUtils.checkArgument("roundingRadius must be greater than 0.", valid);
        radius = i;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes (ByteBuffer's default order), so radius 8
        // adds 00 00 00 08 and each radius yields its own key.
        byte[] array = ByteBuffer.allocate(4).putInt(radius).array();
        messageDigest.update(array);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2) {
        Paint defaultPaint = BitmapResources.paint;
        int radius1 = radius;
        boolean valid = false;
        if (radius1 > 0) {
            valid = true;
        }
        AppUtils.checkArgument("roundingRadius must be greater than 0.", valid);
        Bitmap.Config config;
        int apiLevel = Build.VERSION.SDK_INT;
        // Output config: RGBA_F16 is kept only on API 26+ for an RGBA_F16 source; any other
        // source, for example RGB_565, gets ARGB_8888.
        if (apiLevel >= 26) {
            Bitmap.Config rgbaF16 = Bitmap.Config.RGBA_F16;
            if (rgbaF16.equals(bitmap.getConfig())) {
                config = Bitmap.Config.RGBA_F16;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        // The same rule picks the config the source must be in before it becomes the shader.
        Bitmap.Config drawBitmap;
        apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 26) {
            Bitmap.Config rgbaF16 = Bitmap.Config.RGBA_F16;
            if (rgbaF16.equals(bitmap.getConfig())) {
                drawBitmap = Bitmap.Config.RGBA_F16;
            } else {
                drawBitmap = Bitmap.Config.ARGB_8888;
            }
        } else {
            drawBitmap = Bitmap.Config.ARGB_8888;
        }
        Bitmap roundedCorners;
        // A source already in that config is used directly; otherwise it is copied into a pooled
        // bitmap of equal size.
        if (drawBitmap.equals(bitmap.getConfig())) {
            roundedCorners = bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            roundedCorners = bitmapPool.get(width, height, drawBitmap);
            Canvas canvas = new Canvas(roundedCorners);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
        int width = roundedCorners.getWidth();
        int height = roundedCorners.getHeight();
        Bitmap pool = bitmapPool.get(width, height, config);
        // Pooled bitmaps may be reused, so alpha is forced on for the transparent corners, and the
        // canvas is cleared before drawing so no old pixels remain outside the rounded shape.
        pool.setHasAlpha(true);
        Shader.TileMode clamp = Shader.TileMode.CLAMP;
        // CLAMP would repeat edge pixels, but the rect matches the bitmap size, so the image is
        // drawn one to one.
        BitmapShader bitmapShader = new BitmapShader(roundedCorners, clamp, clamp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        RectF rectF = new RectF(0.0F, 0.0F, pool.getWidth(), pool.getHeight());
        // Drawing happens under the lock shared through BitmapResources; unlocking in finally
        // releases it even if drawing throws.
        Lock lock = BitmapResources.lock;
        lock.lock();
        try {
            Canvas canvas = new Canvas(pool);
            PorterDuff.Mode clear = PorterDuff.Mode.CLEAR;
            canvas.drawColor(0, clear);
            float f = (float) radius1;
            canvas.drawRoundRect(rectF, f, f, paint);
            // Detaches the output from the canvas before it is returned.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Only a temporary copy goes back to the pool; this method never puts the caller's input
        // bitmap there.
        if (!roundedCorners.equals(bitmap)) {
            bitmapPool.put(roundedCorners);
        }
        return pool;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equals = object instanceof RoundedCornersTransformation;
        if (!equals) {
            return false;
        } else if (radius == ((RoundedCornersTransformation) object).radius) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        char[] arr = CharTables.table;
        // Depends on the radius only, which matches equals: radius 8 gives -569625254 + 535 * 31 =
        // -569608669.
        return -569625254 + ((radius + 527) * 31);
    }
}
