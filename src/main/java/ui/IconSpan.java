package ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws an icon in place of the characters it spans; the drawable's bounds give its size.
 */
public final class IconSpan extends ImageSpan {
    public IconSpan(Drawable drawable) {
        super(drawable);
    }
}
