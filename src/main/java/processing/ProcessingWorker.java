/*
 * Decodes an image for the editor in two passes on the processing thread: a bounds-only read to
 * choose the sample size, then the real decode. submit prefers the session's own Uri over the
 * worker's and hands the bitmap, wrapped in a CachedBitmap that keeps the session as its listener,
 * to the session's callback on the main looper.
 */
package processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

import editor.core.CachedBitmap;

/**
 * Decodes one image for editing on the processing thread: sampled down by powers of two until
 * its longer side is at most maxSize (4000x3000 with maxSize 1080 gives 1000x750), copied into a
 * mutable ARGB_8888 bitmap, and handed to the session's callback on the main thread.
 */
public final class ProcessingWorker {
    public final Context context;
    public final Uri imageUri;
    public int maxSize;

    public ProcessingWorker(Context context, Uri imageUri, int maxSize) {
        this.context = context;
        this.imageUri = imageUri;
        this.maxSize = maxSize;
    }

    public void submit(EditSession session) {
        ProcessingHandler.backgroundHandler().post(() -> {
            Bitmap bitmap = decode(session.imageUri != null ? session.imageUri : imageUri);
            new Handler(Looper.getMainLooper()).post(() -> {
                // A failed decode or a missing callback means nothing is delivered, and no error
                // is reported.
                if (session.callback != null && bitmap != null) {
                    CachedBitmap cached = new CachedBitmap(session);
                    cached.bitmap = bitmap;
                    session.callback.setImage(cached);
                }
            });
        });
    }

    public Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // If the bounds read fails, the sizes are negative, so the loop does not run and the
            // sample stays 1.
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            // The sample doubles while the integer-divided longer side is still above maxSize:
            // 3000 with maxSize 1080 goes 3000, 1500, 750, giving a sample of 4. A maxSize of 0 or
            // less turns off downsampling.
            while (maxSize > 0 && longer / sample > maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // inMutable is only a request, so an immutable result is copied into a mutable
            // ARGB_8888 bitmap.
            if (bitmap != null && !bitmap.isMutable()) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
