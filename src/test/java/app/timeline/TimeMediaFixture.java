package app.timeline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the time and search tests: camera pictures with chosen dates, and waiting. */
public final class TimeMediaFixture {
    public static final long DAY = 24L * 3600 * 1000;

    private TimeMediaFixture() {}

    /** Writes one picture per date into DCIM/Camera (named prefix + index), scans them and grants the media permission. */
    public static Application media(String prefix, long... dates) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (int i = 0; i < dates.length; i++) {
            File file = new File(camera, prefix + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | (i * 40));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            file.setLastModified(dates[i]);
        }
        MediaStoreProvider.scan(app, camera);
        return app;
    }

    /** A run of count pictures an hour apart, starting at start. */
    public static long[] run(long start, int count) {
        long[] dates = new long[count];
        for (int i = 0; i < count; i++) {
            dates[i] = start + i * 3600_000L;
        }
        return dates;
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
