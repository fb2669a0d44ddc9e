/*
 * Shared helpers for the home screen tests. They seed the Robolectric media store with real image
 * files, start and tear down HomeActivity, advance the main looper, and find or touch views in the
 * resulting hierarchy. One static controller holds the activity from start until finish, so a
 * test's teardown must call finish before the next test calls start. The waiting helpers drain the
 * looper before each check so that work posted from background threads can land. The view helpers
 * search depth-first and stop at the first match.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared setup of the home screen tests: media in the store, a started HomeActivity, waiting. */
final class HomeScreenSupport {
    private HomeScreenSupport() {}

    /** Writes the given number of JPEGs (and one .mp4) into DCIM/Camera and scans them. */
    static File addMedia(int pictures, boolean video) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants media read permissions up front, so the screens that check for them find them
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registers MediaStoreProvider under the "media" authority, which MediaStore content URIs
        // use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // as on a device, the public folders hang from the external storage directory
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(camera.getParentFile().getParentFile().toPath());
        camera.mkdirs();
        for (int i = 0; i < pictures; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each picture gets its own red channel, 40 times its index, so three pictures use red
            // values 0, 40 and 80 and their contents differ.
            bitmap.eraseColor(Color.rgb(40 * i, 80, 120));
            try (FileOutputStream out = new FileOutputStream(new File(camera, "IMG_" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        if (video) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, "VID_0.mp4"))) {
                // The video is 64 zero bytes with an .mp4 name. Tests that need its duration or
                // rotation register metadata for its path separately.
                out.write(new byte[64]);
            }
        }
        // The scan runs only after all files are written, and it turns them into media store rows.
        // The folder is returned so that callers can add or change files and scan again.
        MediaStoreProvider.scan(app, camera);
        return camera;
    }

    /**
     * Holds the activity under test, non-null from start until finish; one activity at a time.
     */
    private static ActivityController<HomeActivity> controller;

    static HomeActivity start() {
        // setup drives the activity through create, start, resume and becoming visible. The idle
        // call then runs whatever that lifecycle posted.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Closes the started screen and drops the process-wide instances, so the next test starts afresh. */
    static void finish() {
        if (controller != null) {
            // Finishes the lifecycle in order, so the activity's fragments are torn down before
            // the process-wide state below is reset.
            controller.pause().stop().destroy();
            controller = null;
        }
        app.gallery.data.MediaDataKit.drop();
        // Clearing the SecurePrefs singleton keeps preferences cached by one test from being seen
        // by the next.
        app.security.SecurePrefs.instance = null;
    }

    static void idle() {
        // Runs every task already due on the paused main looper. It does not advance the looper
        // clock, so delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second of main-looper time pass, so scrolls and page changes finish. */
    static void settle() {
        // Twenty steps of 50 ms advance the looper clock by one second in all. Delayed tasks run
        // as they come due along the way.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    static boolean await(BooleanSupplier condition) {
        // The deadline uses wall-clock time because background threads run in real time while the
        // looper is paused.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Draining first lets results posted from worker threads reach the UI before the
            // condition is checked.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Sleeping gives worker threads real time to make progress between checks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Clicks the view, or else its first descendant that takes clicks. */
    static boolean click(View view, boolean longPress) {
        // A long press needs a long-clickable view, while a plain click needs a view with an
        // attached listener. Otherwise the search moves on to the children in order, so the first
        // eligible descendant gets the click, and false means none was found.
        if (longPress ? view.isLongClickable() : view.hasOnClickListeners()) {
            if (longPress) {
                view.performLongClick();
            } else {
                view.performClick();
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), longPress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of all TextViews under the view. */
    static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            // A TextView is a leaf here, so its text is added and nothing under it is searched.
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The grid row showing the adapter position. */
    static View row(RecyclerView list, int position) {
        // Only positions with a laid-out view holder yield a row, and off-screen positions give
        // null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A two-finger gesture on the view whose finger distance goes from 'from' to 'to' pixels. */
    static void pinch(View view, float from, float to) {
        // Event times start at t and rise in steps of 20 ms. The helper event gives every event
        // the same down time, one second before its event time.
        long t = android.os.SystemClock.uptimeMillis();
        // Both fingers sit on the vertical line through the view's centre, one above it and one
        // below it.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
        }
        view.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_DOWN, 1, props, cx, cy, from));
        // The second finger goes down with pointer index 1 encoded in the action's pointer-index
        // bits.
        view.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, from));
        for (int step = 1; step <= 10; step++) {
            // Ten moves change the finger distance in even steps. For example, pinch(grid, 600,
            // 100) passes 550, 500 and so on down to 100, at 20 ms intervals.
            view.dispatchTouchEvent(event(t + step * 20, android.view.MotionEvent.ACTION_MOVE, 2, props, cx, cy, from + (to - from) * step / 10));
        }
        // Pointer 1 lifts first with ACTION_POINTER_UP, and then the last finger ends the gesture
        // with ACTION_UP.
        view.dispatchTouchEvent(event(t + 240, android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, to));
        view.dispatchTouchEvent(event(t + 260, android.view.MotionEvent.ACTION_UP, 1, props, cx, cy, to));
    }

    private static android.view.MotionEvent event(long time, int action, int count, android.view.MotionEvent.PointerProperties[] props, float cx, float cy, float distance) {
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = cx;
            // Pointer 0 sits distance/2 above the centre and pointer 1 sits distance/2 below it,
            // so they are exactly 'distance' apart. When count is 1, only the upper finger is
            // present.
            coords[i].y = cy + (i == 0 ? -distance / 2 : distance / 2);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The events are marked as touchscreen input, with one second between the down time and
        // the event time.
        return android.view.MotionEvent.obtain(time - 1000, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** The first RecyclerView with children under the root that is shown. */
    static RecyclerView list(View root) {
        // A RecyclerView counts only if isShown is true, which needs it and all its ancestors
        // visible, so lists on hidden pages are skipped.
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
