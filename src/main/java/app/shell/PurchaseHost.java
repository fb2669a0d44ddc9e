package app.shell;

import android.content.pm.ActivityInfo;

import androidx.fragment.app.e0_2;

/**
 * The app's base activity, whatever its name: the gallery, detail, purchase and editor screens
 * extend it, and ActivityBase's window and fragment helpers take it as their host.
 */
public abstract class PurchaseHost extends e0_2 {

    /**
     * Applies the screen-flip setting: 0 ("fixed vertical") locks the screen upright; -1 and 2
     * ("follow system") leave the orientation to the system.
     */
    public final void applyOrientation(int screenFlip) {
        if (screenFlip == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
