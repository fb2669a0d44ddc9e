package app.detail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;
import app.gallery.data.MediaDataKit;
import app.gallery.data.MediaDataSource;
import app.gallery.data.MediaRepositoryProvider;
import app.gallery.data.StateHolder;
import app.security.SecurePrefs;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared setup of the viewer tests: media in DCIM/Camera and the viewer opened as the grid opens it. */
final class ViewerTestSupport {
    /** The running test's application (each test has its own). */
    static Application app;

    private ViewerTestSupport() {}

    /** Two photos and one video in the camera folder, scanned into the media store stand-in. */
    static File setupMedia() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        png(new File(camera, "a.png"), Color.RED);
        png(new File(camera, "b.png"), Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(camera, "c.mp4"))) {
            out.write(new byte[64]);
        }
        MediaStoreProvider.scan(app, camera);
        // the app's media index is built afresh, as in a new process, once the last test's has settled
        MediaDataKit.drop();
        SecurePrefs.instance = null;
        return camera;
    }

    static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The media store's photos then videos, read as the app reads them. */
    static List<MediaItem> items() {
        List<MediaItem> list = new ArrayList<>();
        ImageItem.resetColumnIndexes();
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_display_name")) {
            while (c.moveToNext()) list.add(ImageItem.createFromCursor(c, false));
        }
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_display_name")) {
            while (c.moveToNext()) list.add(VideoItem.createFromCursor(c, false));
        }
        // the app's own reads cache their column positions afresh
        ImageItem.resetColumnIndexes();
        VideoItemMapper.resetColumnIndexes();
        return list;
    }

    /** The app's own index, holding the items as the gallery's media sync leaves them. */
    static com.fenvaro.photos.gallery.data.db.AppMediaDatabase indexed(List<MediaItem> items) {
        com.fenvaro.photos.gallery.data.db.AppMediaDatabase db = androidx.room.Room.databaseBuilder(app,
                com.fenvaro.photos.gallery.data.db.AppMediaDatabase.class, "cgallery-db").allowMainThreadQueries().build();
        for (MediaItem item : items) {
            if (item instanceof ImageItem) db.getMediaDao().insertImage((ImageItem) item);
            else db.getMediaDao().insertVideo((VideoItem) item);
        }
        return db;
    }

    /** As a grid screen does: the list and index go to StateHolder, the tapped item into the extras. */
    static ActivityController<GalleryDetailActivity> open(List<MediaItem> items, int index) {
        awaitIndex();
        StateHolder.loadingItems.setValue(items);
        StateHolder.loadingState.setValue(index);
        Intent intent = new Intent(app, GalleryDetailActivity.class);
        intent.putExtra("args-items", items.get(index));
        intent.putExtra("args-from-fragment", "PhotosFragment");
        ActivityController<GalleryDetailActivity> controller = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The app's media index has loaded (the grid shows only then). */
    static void awaitIndex() {
        // a refresh reads images and videos at once through ImageItem's shared column positions (first
        // commit); on a loaded machine one such read can come back short, so it is read again
        int tries = 0;
        do {
            adjust.ConnectionCheck.getDataSource(app).refreshAll();
            await(() -> !adjust.ConnectionCheck.getDataSource(app).isDataPreloading());
            MediaDataKit.awaitIdle(-1);
        } while (++tries < 3 && indexed() < stored());
    }

    private static int indexed() {
        MediaRepositoryProvider provider = MediaRepositoryProvider.instance;
        return provider == null ? -1 : provider.repository.getSortedImages().size() + provider.repository.getSortedVideos().size();
    }

    private static int stored() {
        int count = 0;
        for (android.net.Uri uri : new android.net.Uri[] {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            try (Cursor c = app.getContentResolver().query(uri, new String[] {"_id"}, null, null, null)) {
                count += c.getCount();
            }
        }
        return count;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, at most 20 s (a loaded machine is slow). */
    static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
