package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import host.media.MediaStoreProvider;
import host.promotion.PromotionServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command: runs the app in Robolectric on the media files of the folder given as
 * -Dmedia=DIR, from the launcher activity, answering the permission dialog as a user would, and
 * saves a PNG of each screen it reaches into target/screens/. Its host steps (startHost,
 * open, nextScreen) are public, so tests can start the program the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String media = System.getProperty("media", "");
        startHost(app, media.isEmpty() ? null : new File(media));
        screens.mkdirs();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launcher);
        for (int step = 0; step < 8 && activity != null; step++) {
            Intent next = nextScreen(activity);
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
    }

    /**
     * The host's part before the app runs: the device's media store (with the media files of the
     * folder, if one is given), the promotion server on loopback (the app is pointed at it by its
     * setting), and then the content providers of the app's manifest, which Android creates when
     * the process starts (androidx.startup's runs the app's start-up components). Returns the
     * promotion server.
     */
    public static PromotionServer startHost(Application app, File media) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (media != null) {
            System.out.println("media scanned: " + putMedia(app, media));
        }
        PromotionServer promotion = PromotionServer.start(new File("stubs/host/promotion"));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
                Robolectric.buildContentProvider(type).create(provider);
            }
        }
        return promotion;
    }

    /** Copies the folder's media files where a device keeps camera pictures and scans them. */
    private static int putMedia(Application app, File folder) throws Exception {
        File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(camera.getParentFile().getParentFile().toPath());
        camera.mkdirs();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    java.nio.file.Files.copy(file.toPath(), new File(camera, file.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return MediaStoreProvider.scan(app, camera);
    }

    /**
     * The screen the activity opened next, once the system's permission dialogs it asked for are
     * answered with "Allow" as a user would; null when it opened none.
     */
    public static Intent nextScreen(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent next = shadow.getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
            next = shadow.getNextStartedActivity();
        }
        return next;
    }

    /** Starts the screen of the intent as the system does and lets it settle. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    private Activity launch(Intent intent) throws Exception {
        Activity activity = open(intent).get();
        save(activity);
        return activity;
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void save(Activity activity) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
