package com.fenvaro.photos.gallery.simple.ui.select;

import app.gallery.data.MediaDataKit;
import app.gallery.data.MediaDataSource;
import app.gallery.data.MediaRepositoryProvider;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the media picker tests (area t10): media in the store, permissions, waiting. */
public final class PickerFixture {
    private PickerFixture() {}

    /** Like {@link #media(int, int)}, with one .mp4 per duration (ms) whose metadata gives that duration. */
    public static Application media(int images, long... durations) throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (int i = 0; i < durations.length; i++) {
            String path = new File(camera, "clip" + i + ".mp4").getPath();
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durations[i]));
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                    android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                    android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        }
        return media(images, durations.length);
    }

    /** The adapter position of the row showing the file {@code name}, or -1. */
    public static int position(app.gallery.fragment.BaseMediaFragment list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof app.album.MediaItem && ((app.album.MediaItem) item).path.endsWith("/" + name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the thumbnail of the grid row showing the file {@code name}; returns its item. */
    public static app.album.MediaItem tap(app.gallery.fragment.BaseMediaFragment list, String name) {
        int position = position(list, name);
        list.recyclerView.scrollToPosition(position);
        idle();
        loaded(list.recyclerView, position).findViewById(gallery.photomanager.photogallery.hidepictures.R.id.iv_image)
                .performClick();
        idle();
        return (app.album.MediaItem) list.getAdapter().getItem(position);
    }

    /** Writes {@code images} PNGs and {@code videos} .mp4 files into DCIM/Camera and scans them. */
    public static Application media(int images, int videos) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (int i = 0; i < images; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(20 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(new File(camera, "img" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            new File(camera, "img" + i + ".png").setLastModified(1_700_000_000_000L + i * 1000L);
        }
        for (int i = 0; i < videos; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, "clip" + i + ".mp4"))) {
                out.write(new byte[64]);
            }
        }
        MediaStoreProvider.scan(app, camera);
        // the app's media index is built afresh from this test's media, as in a new process
        MediaDataKit.drop();
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 600 ms of main-looper time pass, so 500 ms animations end. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /** The row at {@code position} once its thumbnail has loaded (taps are ignored before). */
    public static View loaded(androidx.recyclerview.widget.RecyclerView grid, int position) {
        // a late delivery of the list rebinds the rows, so the window is laid out again while waiting
        waitFor(() -> {
            layout(grid.getRootView());
            return grid.findViewHolderForAdapterPosition(position) instanceof app.viewholder.MediaViewHolder
                    && ((app.viewholder.MediaViewHolder) grid.findViewHolderForAdapterPosition(position)).loaded;
        });
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent pick(String type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClassName(RuntimeEnvironment.getApplication(), CGallerySelectActivity.class.getName());
        intent.setType(type);
        return intent;
    }

    /** Lays the activity's window out at a phone size so the lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }
}
