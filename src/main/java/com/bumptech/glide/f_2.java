package com.bumptech.glide;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;

/** The app's helper functions: media permissions, the lifecycle scope, and the guarded file actions. */
public final class f_2 {
    private f_2() {
    }

    /**
     * The permissions the gallery asks for: photos and videos from API 33, before that external
     * storage (read, and write up to API 29 where files are changed directly).
     */
    public static String[] l() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT <= 29) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Whether the media may be read: true when every permission of l() is granted; with
     * allowPartial, from API 34 also when the user allowed only selected photos and videos.
     */
    public static boolean a(Context context, boolean allowPartial) {
        boolean full = true;
        for (String permission : l()) {
            if (!isGranted(context, permission)) {
                full = false;
                break;
            }
        }
        if (full) {
            return true;
        }
        return allowPartial && Build.VERSION.SDK_INT >= 34
                && isGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /** Whether the media may be read at all, fully or only the selected items. */
    public static boolean n(Context context) {
        return a(context, true);
    }

    /** The coroutine scope tied to the owner's lifecycle. */
    public static LifecycleCoroutineScope k(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** Runs the album-creation action. */
    public static void u(Context context, Function0 action) {
        action.invoke();
    }

    /** Runs the private-album action. */
    public static void v(Context context, Function0 action) {
        action.invoke();
    }

    /** Runs the file action that replaces the system trash request where that is not available. */
    public static void w(Context context, Function0 action) {
        action.invoke();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
