package views;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Colour filter helpers for views. */
public final class ColorFilterUtils {
    private ColorFilterUtils() {
    }

    /** Removes any colour filter from the view's background, so it draws in its own colours. */
    public static void clearFilter(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.clearColorFilter();
        }
    }
}
