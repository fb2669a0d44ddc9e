package imaging;

import android.graphics.Bitmap;

import gift.ImageLoader;

import promotion.data.AdItem;

/**
 * Loads a promoted app's icon: returns it at once when cached, and otherwise loads it and hands it
 * to the callback.
 */
public final class BitmapLoader {
    public final int kind;

    public BitmapLoader(int kind) {
        this.kind = kind;
    }

    public Bitmap load(String cacheDir, AdItem item, ImageLoader.Callback callback) {
        String cachePath = cacheDir + item.packageName;
        Bitmap bitmap = ImageLoader.cached(cachePath);
        if (bitmap == null) {
            ImageLoader.load(item.iconUrl, cachePath, callback);
        }
        return bitmap;
    }
}
