/*
 * Splash screen that decides where the app opens. When the check in goToMain fails it sends the
 * user to PermissionActivity; otherwise it starts the shared StorageManager with the application
 * context and this activity's resultLauncher, then opens HomeActivity. Both paths finish the
 * splash, so Back cannot return to it.
 */
package gallery.photomanager.photogallery.hidepictures;

import android.app.Application;
import android.content.Intent;

import app.storage.StorageManager;

import com.bumptech.glide.f_2;
import com.google.android.gms.internal.play_billing.m0_2;

import app.splash.SplashActivityBase;

import gallery.photomanager.photogallery.hidepictures.ui.PermissionActivity;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;

import launch.LaunchCallback;

public final class MainActivity extends SplashActivityBase
{
    @Override
    public final void goToMain()
    {
        if (!f_2.a(this, true)) {
            Intent intent = new Intent(this, PermissionActivity.class);
            // Marks the permission screen as opened from the app's own launch path, not by some
            // other entry point.
            intent.setAction("cgallery.intent.action.APP");
            startActivity(intent);
            finish();
        } else {
            StorageManager storage = StorageManager.Companion.getInstance();
            Application applicationContext = getApplication();
            m0_2.h(applicationContext, "application");

            // Relies on resultLauncher already being built, which holds because field initializers
            // run in the constructor, before goToMain can be called.
            storage.init(applicationContext, this.resultLauncher);

            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        // Zero resources for both directions switch off the transition animation between the
        // splash and the next screen.
        overridePendingTransition(0, 0);
    }

    public final LaunchCallback resultLauncher = new LaunchCallback(this, 0);
}
