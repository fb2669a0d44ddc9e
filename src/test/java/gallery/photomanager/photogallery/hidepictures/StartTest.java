/*
 * Tests start-up. The first test starts the androidx-startup provider and checks that
 * GalleryStartup runs eagerly and creates the private folder. The launcher MainActivity must
 * forward to HomeActivity when both media read permissions are granted, and to PermissionActivity
 * when they are not, where a refusal keeps the user on that screen. Each test grants or withholds
 * permissions through the application's shadow before any activity is built.
 */
package gallery.photomanager.photogallery.hidepictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import gallery.photomanager.photogallery.hidepictures.ui.PermissionActivity;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher decides by the media permission where the user goes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theProcessStartRunsTheStartupComponentWhichMakesTheVaultFolders() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The static path is cleared so the wait below sees the value set by this start, not one
        // left by an earlier test in the same process.
        app.media.MediaType.privateDir = null;
        // the system starts the app's content providers with its process
        application.getContentResolver().acquireContentProviderClient("gallery.photomanager.photogallery.hidepictures.androidx-startup").close();
        // isEagerlyInitialized is true only for initializers that ran through the startup
        // provider, not for ones started by hand.
        assertEquals(true, androidx.startup.AppInitializer.getInstance(application)
                .isEagerlyInitialized((Class) com.fenvaro.photos.gallery.startup.GalleryStartup.class));
        // The folder path is polled, so it may be set some time after the provider has started.
        assertEquals(true, app.timeline.TimeMediaFixture.await(() -> app.media.MediaType.privateDir != null));
        assertEquals(true, new java.io.File(app.media.MediaType.privateDir).isDirectory());
    }

    @Test
    public void withMediaPermissionTheLauncherOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The looper is drained so that a launch posted to run later, not made directly in
        // onCreate, is still recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionKeepsTheUserOnThePermissionScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // No permission is granted in this test, so the launcher is expected to send the user to
        // PermissionActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        // The shadow keeps the last requestPermissions call; its request code and permission names
        // are replayed in the answer below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertNotNull(request);
        // the system's permission dialog
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permission).getNextStartedActivity().getAction());
        // The answer has one entry per requested permission, all set to denied, the shape the
        // system gives after a refusal.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // The callback is called directly because Robolectric never answers the dialog started
        // above.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // A refusal must neither start another screen nor finish this one.
        assertEquals(null, shadowOf(permission).getNextStartedActivity());
        org.junit.Assert.assertFalse(permission.isFinishing());
    }
}
