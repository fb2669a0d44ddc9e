/*
 * Wraps a CameraCaptureFragment action as a no-argument function, which is passed to dialogs as a
 * callback or invoked directly.
 */
package gallery.camera;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

import kotlin.Unit;

public final class CameraLaunchTask extends LambdaBase implements Function0 {
    /**
     * 0 re-runs the permission check; any other value launches the camera.
     */
    public final int kind;
    public final CameraCaptureFragment fragment;

    public CameraLaunchTask(CameraCaptureFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                switch (kind) {
                    case 0:
                        fragment.checkCameraPermission();
                        break;
                    default: {
                        String[] strArr = CameraCaptureFragment.CAMERA_PERMISSIONS;
                        fragment.launchCamera();
                        break;
                    }
                }
                return unit;
            default:
                switch (kind) {
                    case 0:
                        fragment.checkCameraPermission();
                        break;
                    default: {
                        String[] strArr2 = CameraCaptureFragment.CAMERA_PERMISSIONS;
                        fragment.launchCamera();
                        break;
                    }
                }
                return unit;
        }
    }
}
