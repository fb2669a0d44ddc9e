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
        forget();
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
        own(app);
        return app;
    }

    /** Forgets the process-wide singletons of an earlier test. */
    private static void forget() {
        app.gallery.data.MediaDataKit.drop();
        app.security.SecurePrefs.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("cgallery-db");
        app.album.ImageItem.resetColumnIndexes();
        app.album.VideoItemMapper.resetColumnIndexes();
        app.media.MediaType.privateDir = null;
        app.media.MediaType.recycleDir = null;
    }

    /**
     * Builds the shared data source now on this test's application, before work an earlier test
     * left on the IO threads can build it on that test's one.
     */
    private static void own(Application application) {
        app.gallery.data.MediaRepositoryProvider.instance = null;
        app.gallery.data.MediaDataSource.instance = new app.gallery.data.MediaDataSource(application);
    }

    /** A run of count pictures an hour apart, starting at start. */
    public static long[] run(long start, int count) {
        long[] dates = new long[count];
        for (int i = 0; i < count; i++) {
            dates[i] = start + i * 3600_000L;
        }
        return dates;
    }

    /** Runs a database read off the main thread, as the app does. */
    public static <T> T io(java.util.concurrent.Callable<T> read) throws Exception {
        java.util.concurrent.ExecutorService io = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return io.submit(read).get();
        } finally {
            io.shutdown();
        }
    }

    /** Concatenates runs of dates. */
    public static long[] join(long[]... runs) {
        return java.util.Arrays.stream(runs).flatMapToLong(java.util.Arrays::stream).toArray();
    }

    /** Opens the Time tab of the home screen and returns its fragment. */
    public static TimeFragment timeTab(gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity home) {
        ((androidx.viewpager2.widget.ViewPager2) home.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.cgallery_main_view_pager)).setCurrentItem(2, false);
        await(() -> false);
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof TimeFragment) {
                    return (TimeFragment) c;
                }
            }
        }
        throw new AssertionError("no Time tab");
    }

    /** Lays a list out on a phone-sized screen so its rows get holders. */
    public static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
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
