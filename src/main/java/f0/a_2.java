package f0;

import androidx.core.graphics.ColorUtils;

/** The app's color helpers. */
public final class a_2 {
    private a_2() {
    }

    /** The color with its alpha replaced by the given alpha (0 to 255). */
    public static int c(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
