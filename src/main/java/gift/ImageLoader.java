package gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the images of the promotion list: from the cache file when it is there, otherwise from
 * its address, saving it to the cache file. The callback gets the bitmap on the main thread.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";

    /** Hears of a loaded promotion image. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private ImageLoader() {
    }

    public static void load(String url, String cachePath, Callback callback) {
        Thread thread = new Thread(() -> {
            Bitmap bitmap = loadNow(url, cachePath);
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(bitmap));
            }
        }, "promotion-image");
        thread.setDaemon(true);
        thread.start();
    }

    /** The cached image, or null when it has not been saved yet. */
    public static Bitmap cached(String cachePath) {
        File file = new File(cachePath);
        return file.isFile() ? BitmapFactory.decodeFile(cachePath) : null;
    }

    static Bitmap loadNow(String url, String cachePath) {
        Bitmap bitmap = cached(cachePath);
        if (bitmap != null || TextUtils.isEmpty(url)) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            File file = new File(cachePath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(cachePath + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            temp.renameTo(file);
            return BitmapFactory.decodeFile(cachePath);
        } catch (Exception e) {
            Log.w(TAG, "image " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
