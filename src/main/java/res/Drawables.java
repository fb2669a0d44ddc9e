/*
 * Copies drawable ids from the app's R class into constants: one icon for the free crop ratio and
 * ten mosaic pattern images, numbered 1 to 10 like their drawable names.
 */
package res;

import gallery.photomanager.photogallery.hidepictures.R;

/** Drawables of the editors: the free-crop ratio icon and the mosaic patterns of the mosaic strip. */
public final class Drawables {
    public static final int cropFreeIcon = R.drawable.icon_editor_resize_ratio_free;
    public static final int mosaic1 = R.drawable.mosaic_1;
    public static final int mosaic2 = R.drawable.mosaic_2;
    public static final int mosaic3 = R.drawable.mosaic_3;
    public static final int mosaic4 = R.drawable.mosaic_4;
    public static final int mosaic5 = R.drawable.mosaic_5;
    public static final int mosaic6 = R.drawable.mosaic_6;
    public static final int mosaic7 = R.drawable.mosaic_7;
    public static final int mosaic8 = R.drawable.mosaic_8;
    public static final int mosaic9 = R.drawable.mosaic_9;
    public static final int mosaic10 = R.drawable.mosaic_10;

    /**
     * The class only holds constants, so it cannot be instantiated from outside.
     */
    private Drawables() {
    }
}
