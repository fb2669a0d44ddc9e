/*
 * Runs once a media scan finishes and refreshes the screen that started it. Mode 0 expects a
 * SelectListFragment: it starts a PrefetchCoroutine on that fragment's ImageRepository scope and
 * posts a ScanCompletedEvent on the default EventBus. Any other mode expects a
 * CameraCaptureFragment and starts a SettingsLoader on its ThumbnailTask view model scope.
 */
package app.select;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.billing.ImageRepository;
import app.billing.PrefetchCoroutine;
import app.event.ScanCompletedEvent;
import app.loader.ThumbnailTask;
import androidx.lifecycle.ViewModelKt;
import org.greenrobot.eventbus.EventBus;
import app.loader.SettingsLoader;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.camera.CameraCaptureFragment;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final Fragment fragment;

    public MediaScanListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // The cast depends on the mode matching the fragment passed to the constructor; a
                // mismatch throws ClassCastException.
                SelectListFragment selectListFragment = (SelectListFragment) fragment;
                String[] cameraPermissions = SelectListFragment.CAMERA_PERMISSIONS;
                m0_2.i(selectListFragment, "this$0");
                ImageRepository repository = selectListFragment.getViewModel();
                k3.h_2.l(ViewModelKt.getViewModelScope(repository),
                    null, new PrefetchCoroutine(repository, null), 3);
                // Other subscribers learn of the finished scan through this event, which is posted
                // right after the prefetch is started.
                EventBus.getDefault().post(new ScanCompletedEvent());
                return;
            }

            default: {
                CameraCaptureFragment captureFragment = (CameraCaptureFragment) fragment;
                String[] cameraPermissions = CameraCaptureFragment.CAMERA_PERMISSIONS;
                m0_2.i(captureFragment, "this$0");
                ThumbnailTask loaderViewModel = (ThumbnailTask) captureFragment.viewModel.getValue();
                k3.h_2.l(ViewModelKt.getViewModelScope(loaderViewModel),
                    null, new SettingsLoader(loaderViewModel, null), 3);
                return;
            }
        }
    }
}
