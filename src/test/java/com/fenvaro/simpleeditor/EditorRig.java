/*
 * Shared setup for the editor tests. It writes an 800x600 JPEG into DCIM/Camera, scans it into a
 * test media store provider, and opens SimpleEditorActivity with the same extras the viewer's edit
 * action sends. The processing service is bound through Robolectric before the activity starts,
 * and open() waits until the editor has decoded the photo. The remaining helpers drive the main
 * looper: they click, lay out lists, and send touch events and strokes.
 */
package com.fenvaro.simpleeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the editor tests: a photo in the media store, opened as the viewer's edit action does. */
final class EditorRig {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private EditorRig() {
    }

    /** An 800x600 JPEG in DCIM/Camera, scanned into the media store; its content Uri. */
    static Uri photo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registering the provider under the "media" authority sends MediaStore Uris from the
        // content resolver to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File file = new File(camera, "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // A blue fill with a yellow circle of radius 200 at (400, 300), which spans rows 100 to
        // 500 and so fits inside the 600-pixel height.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        new Canvas(bitmap).drawCircle(400, 300, 200, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The returned content Uri is what the editor receives as its background path.
        return MediaStoreProvider.scanFile(app, file.getPath(), null);
    }

    /** The intent the viewer's edit action (MediaHelper.openWithEditor) sends for an image. */
    static Intent editIntent(Uri uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SimpleEditorActivity.class);
        intent.putExtra("key_background_path", uri.toString());
        // The save folder is DCIM/Gallery, which the save test expects back as the relative path
        // "DCIM/Gallery/"; this key is hyphenated, unlike the others, and must match exactly.
        intent.putExtra("key-save-path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Gallery");
        intent.putExtra("key_request_code", 17);
        intent.putExtra("key_is_temp_save", false);
        return intent;
    }

    /** Starts the editor on a fresh photo, with its processing service bound, and waits for the image. */
    static SimpleEditorActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = photo();
        // Without this mapping bindService would find no binder, and the editor would not get its
        // processing service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProcessingService.class),
                Robolectric.setupService(ProcessingService.class).onBind(null));
        // setup() runs the activity through create, start and resume.
        SimpleEditorActivity editor = Robolectric.buildActivity(SimpleEditorActivity.class, editIntent(uri)).setup().get();
        waitFor(() -> editor.imageEditor != null && editor.imageEditor.sourceBitmap != null);
        return editor;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each with 20 ms of real sleep for background threads and 50 ms of
        // main-looper time, which is about 20 s of wall time; the condition is checked again at
        // the end, so a timeout fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(SimpleEditorActivity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Lays out a panel's list so its rows exist as views. */
    static void layout(View view) {
        // A wide, fixed 2400x100 layout gives a horizontal list room to create view holders for
        // rows as far as position 10.
        view.measure(View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2400, 100);
        idle();
    }

    /** A finger stroke across the middle of the editor's image. */
    static void stroke(SimpleEditorActivity editor) {
        View view = editor.editorView;
        // The stroke is placed relative to the centre of the image frame, so it lands on the image
        // whatever its size or rotation.
        float x = editor.editorView.frame.centerX();
        float y = editor.editorView.frame.centerY();
        // Goes 80 px left of the centre, dips 40 px down, and ends 80 px right of the centre; the
        // final move and UP share a point.
        touch(view, MotionEvent.ACTION_DOWN, x - 80, y);
        touch(view, MotionEvent.ACTION_MOVE, x, y + 40);
        touch(view, MotionEvent.ACTION_MOVE, x + 80, y);
        touch(view, MotionEvent.ACTION_UP, x + 80, y);
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0; the event is recycled
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
