/*
 * Takes a photo with the system image-capture activity into a MediaStore image entry created
 * beforehand. It then either keeps the photo and asks the media scanner to index it, or deletes
 * the entry when nothing was saved. checkCameraPermission either launches the camera at once or
 * requests the camera permission under code 22, after which onRequestPermissionsResult shows a
 * dialog or calls launchCamera. launchCamera fills captureUri and capturedFilePath and starts the
 * camera under code 23, which onActivityResult reads back, while code 24 only repeats the
 * permission check. onAttach must run before launchCamera because cameraPath is set only there,
 * and ExternalActivityState.isLaunching is raised for the launch and lowered on the result or on a
 * failed start.
 */
package gallery.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import app.adapters.IndexedBinding;
import app.callback.ContextHolder;
import app.dialog.ControlDialog;
import app.geocode.ExternalActivityState;
import app.gallery.fragment.ViewModelSupplier;
import kotlin.jvm.internal.Reflection;
import app.loader.ThumbnailTask;
import app.media.MediaType;
import app.media2.MediaHelper;
import app.select.MediaScanListener;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.io.File;
import java.util.ArrayList;

public class CameraCaptureFragment extends b0_2 {

    /**
     * Requested by checkCameraPermission under code 22.
     */
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * Folder the capture file is placed in, chosen in onAttach; launchCamera throws if it is still
     * null.
     */
    public String cameraPath;
    /**
     * Absolute path named for the current capture; onActivityResult keeps the photo only if a file
     * exists at this path.
     */
    public String capturedFilePath;
    /**
     * Media entry inserted by launchCamera; it is deleted again when the capture is cancelled or
     * writes no file.
     */
    public Uri captureUri;
    public final Lazy viewModel = d_2.o(this, Reflection.getOrCreateKotlinClass(ThumbnailTask.class), new androidx.fragment.app.k1_2(1, this), () -> requireActivity().getDefaultViewModelCreationExtras(), new androidx.fragment.app.k1_2(2, this));

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 23 is the capture result, and code 24 only re-runs the permission check.
        if (requestCode == 23) {
            boolean deletePhoto = true;
            ExternalActivityState.isLaunching = false;
            Context context = getContext();
            if (context != null) {
                // -1 is RESULT_OK; a cancelled capture, or one that left no file at
                // capturedFilePath, falls through to the delete below.
                if (resultCode == -1 && capturedFilePath != null) {
                    String str = capturedFilePath;
                    m0_2.f(str);
                    if (new File(str).exists()) {
                        String[] strArr = {capturedFilePath};
                        m0_2.f(strArr[0]);
                        // Indexes the new file as JPEG, and because the entry is kept, deletePhoto
                        // turns false.
                        MediaScannerConnection.scanFile(context, strArr, new String[]{"image/jpeg"}, new MediaScanListener(1, this));
                        deletePhoto = false;
                    }
                }
                // Removes the entry inserted before launch so a failed capture leaves no blank
                // image row; a SecurityException is caught and only turned into a message.
                if (deletePhoto && captureUri != null) {
                    try {
                        context.getContentResolver().delete(captureUri, null, null);
                    } catch (SecurityException e) {
                        String msg = "SecurityException " + e.getMessage();
                        m0_2.i(msg, "msg");
                    }
                }
                return;
            }
            return;
        } else if (requestCode == 24) {
            checkCameraPermission();
        }
    }

    @Override
    public final void onAttach(Context context) {
        m0_2.i(context, "context");
        super.onAttach(context);
        // Picks DCIM/Camera, else Pictures/Camera, else the external storage root; for example, a
        // DCIM folder at /storage/emulated/0/DCIM gives /storage/emulated/0/DCIM/Camera.
        File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path;
        if (dcimDirectory != null) {
            path = dcimDirectory.getPath() + File.separator + "Camera";
        } else {
            File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (picturesDirectory != null) {
                path = picturesDirectory.getPath() + File.separator + "Camera";
            } else {
                path = Environment.getExternalStorageDirectory().getPath();
            }
            m0_2.h(path, "{\n            val pictur\u2026h\n            }\n        }");
        }
        cameraPath = path;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        m0_2.i(strArr, "permissions");
        // Only the request made by checkCameraPermission under code 22 is handled here.
        if (requestCode != 22) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            // Walks the grant results in step with the permission names, so index i names the
            // permission of each result; a nonzero result is a denial, split by whether a
            // rationale should be shown.
            for (int i2 : iArr) {
                if (i2 != 0) {
                    if (ContextHolder.shouldShowRationale(activity, strArr[i])) {
                        arrayList.add(strArr[i]);
                    } else {
                        arrayList2.add(strArr[i]);
                    }
                }
                i++;
            }
            // Denials without a rationale take precedence over denials with one; when nothing is
            // denied, including an empty result array, the camera launches directly.
            if (arrayList2.size() > 0) {
                ViewModelSupplier viewModelSupplier = new ViewModelSupplier(this, 3, activity);
                ControlDialog dialog = new ControlDialog(activity, 0);
                dialog.setContent(R.string.permission_need_camera);
                dialog.setCancelable(false);
                dialog.callback = new IndexedBinding(viewModelSupplier, 3);
                dialog.show();
            } else if (arrayList.size() > 0) {
                // Kind 0 makes this dialog's task run checkCameraPermission again.
                CameraLaunchTask cameraLaunchTask = new CameraLaunchTask(this, 0);
                ControlDialog dialog = new ControlDialog(activity, 0);
                dialog.setContent(R.string.permission_need_camera);
                dialog.setCancelable(false);
                dialog.callback = new IndexedBinding(cameraLaunchTask, 3);
                dialog.show();
            } else {
                launchCamera();
            }
        }
    }

    /**
     * Launches the camera at once through CameraLaunchTask kind 1 when the permission is held;
     * otherwise it asks for the permission under code 22 and leaves the rest to
     * onRequestPermissionsResult.
     */
    public final void checkCameraPermission() {
        Context context = getContext();
        if (context != null) {
            CameraLaunchTask cameraLaunchTask = new CameraLaunchTask(this, 1);
            String[] strArr = {"android.permission.CAMERA"};
            ArrayList arrayList = new ArrayList();
            String permissionId = strArr[0];
            if (!ContextHolder.checkPermission(context, permissionId)) {
                arrayList.add(permissionId);
            }
            // The list is empty exactly when the permission is held, and the second check returns
            // so that a held permission is never requested again.
            if (arrayList.size() == 0) {
                cameraLaunchTask.invoke();
            }
            if (arrayList.size() == 0) {
                return;
            }
            requestPermissions(CAMERA_PERMISSIONS, 22);
        }
    }

    public final void launchCamera() {
        Intent intent;
        MediaHelper.setAdsPaused(this);
        ExternalActivityState.isLaunching = true;
        Context context = getContext();
        if (context != null) {
            // Names the file after the current time in ms; for example, 1234567890123 gives
            // 1234567890123.jpg, and the same name goes into _display_name.
            String fileName = System.currentTimeMillis() + ".jpg";
            String str = cameraPath;
            if (str == null) {
                m0_2.v("mCameraPath");
                throw null;
            }
            File file = new File(str);
            // mkdir creates only the last folder level, such as Camera, under an existing parent.
            if (!file.exists()) {
                file.mkdir();
            }
            capturedFilePath = new File(file, fileName).getPath();
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("mime_type", "image/jpeg");
                // date_added is in seconds and datetaken in ms; for example, 1234567890123 ms
                // gives 1234567890 for date_added.
                Long l = System.currentTimeMillis() / 1000;
                contentValues.put("date_added", l);
                contentValues.put("datetaken", System.currentTimeMillis());
                contentValues.put("_display_name", fileName);
                // With scoped storage the location is given as the relative folder DCIM/Camera;
                // otherwise the absolute file path goes into _data.
                if (MediaType.isScopedStorage()) {
                    contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + "Camera");
                } else {
                    String str2 = capturedFilePath;
                    if (str2 != null) {
                        contentValues.put("_data", str2);
                    }
                }
                try {
                    // A null result, or any of the three caught exceptions, leaves intent null,
                    // which ends in the open_camera_error toast.
                    Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    captureUri = insert;
                    if (insert != null) {
                        // The "output" extra tells the camera app to write the image into this
                        // entry.
                        intent2.putExtra("output", insert);
                        intent = intent2;
                    } else {
                        intent = null;
                    }
                } catch (IllegalArgumentException | UnsupportedOperationException | SecurityException e) {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent == null) {
                Toast.makeText(context, R.string.open_camera_error, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // 23 must match the code handled in onActivityResult. Any launch exception shows a toast.
                startActivityForResult(intent, 23, null);
            } catch (Exception e) {
                // Reaching here means the insert succeeded, so captureUri and contentResolver are
                // set; the flag is lowered and the entry removed because no result will arrive.
                ExternalActivityState.isLaunching = false;
                try {
                    contentResolver.delete(captureUri, null, null);
                } catch (SecurityException e2) {
                    m0_2.i("SecurityException " + e2.getMessage(), "msg");
                }
                Toast.makeText(context, "Can't find camera", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
