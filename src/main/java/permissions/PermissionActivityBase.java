package permissions;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.album.AlbumClickHandler;

import com.bumptech.glide.f_2;

import gallery.photomanager.photogallery.hidepictures.MainActivity;
import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The screen shown while the media permissions are missing. It asks for them on start and again
 * from its grant button; once they are granted it goes back to the start, which opens the home
 * screen. A refusal leaves it on screen.
 */
public abstract class PermissionActivityBase extends AppCompatActivity {
    public static final int REQUEST_PERMISSIONS = 1;

    /** Set when the grant button sent the user to the app's system settings page. */
    public boolean openedSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.permission_grant).setOnClickListener(new AlbumClickHandler(15, this));
        // After recreation the request, if any, is still pending or already answered.
        if (savedInstanceState == null) {
            checkPermission(true);
        }
    }

    /** Goes on when the permissions are there; otherwise asks for them if request is set. */
    public final void checkPermission(boolean request) {
        if (f_2.a(this, true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (request) {
            requestPermissions(f_2.l(), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            checkPermission(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings page: the user may have granted the permissions there.
        if (openedSettings) {
            openedSettings = false;
            checkPermission(false);
        }
    }
}
