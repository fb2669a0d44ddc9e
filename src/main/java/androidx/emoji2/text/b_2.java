package androidx.emoji2.text;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers for screens drawn edge to edge (API 28 and up): content may extend into the
 * display cutout on the short edges.
 */
public final class b_2 {
    private b_2() {
    }

    /** Lets the window's content use the cutout area on the short edges. */
    public static void v(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        w(params);
        window.setAttributes(params);
    }

    /**
     * Sets the cutout mode on the given attributes; the caller assigns them back to the window.
     */
    public static void w(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
