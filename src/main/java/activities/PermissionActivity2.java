package activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.billing.MediaRepository;
import app.media2.MediaHelper;
import app.shell.PurchaseHost;
import app.viewmodel.StateCollector;

import com.bumptech.glide.f_2;

/**
 * Base of the screens that show media: they ask for the media permissions through
 * requestMediaPermissions and get onPermissionsReady once access is there.
 */
public abstract class PermissionActivity2 extends PurchaseHost {
    /** Request code StateCollector uses when it asks for the media permissions. */
    public static final int REQUEST_MEDIA_PERMISSIONS = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's fragments ask for more media access through the activity's MediaRepository
        // (true when the user asked); the request goes through the same permission check.
        new ViewModelProvider(this).get(MediaRepository.class).permissionRequest
                .observe(this, fromUser -> new StateCollector(1, this).emit(fromUser, null));
    }

    /**
     * Checks the media permissions and asks for the missing ones; the check is StateCollector's
     * permission branch, run as for a request that did not come from the user.
     */
    public void requestMediaPermissions() {
        new StateCollector(1, this).emit(Boolean.FALSE, null);
    }

    /** Called once the media permissions are granted; subclasses load their media here. */
    public void onPermissionsReady() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_MEDIA_PERMISSIONS) {
            MediaHelper.onPermissionResult(this, f_2.n(this));
        }
    }
}
