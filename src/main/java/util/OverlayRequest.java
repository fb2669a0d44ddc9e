package util;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import activities.PermissionActivity2;
import app.shell.PurchaseHost;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * Holds the handler and enabled flag given at construction; neither changes afterwards. Once the
 * "more permission" layout is inflated, it is shown in a dialog whose button asks for the media
 * permissions again.
 */
public final class OverlayRequest implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final PurchaseHost actionHandler;
    public final boolean enabled;
    public OverlayRequest(activities.PermissionActivity2 handler, boolean newEditMode) {
        this.actionHandler = handler;
        this.enabled = newEditMode;
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        PermissionActivity2 activity = (PermissionActivity2) actionHandler;
        // The layout arrives asynchronously, possibly after the screen has closed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setView(view)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.permission_grant, (dialog, which) -> activity.requestMediaPermissions())
                .show();
    }
}
