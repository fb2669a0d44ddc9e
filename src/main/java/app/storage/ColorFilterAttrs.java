package app.storage;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The attributes the colour-filter views read: index 0 normal, 1 disabled, 2 pressed and
 * 3 selected colour.
 */
public final class ColorFilterAttrs {
    public static final int[] STYLEABLE = R.styleable.ColorFilterView;

    private ColorFilterAttrs() {
    }
}
