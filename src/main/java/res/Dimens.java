/*
 * Gives ruler code the tick width and tick spacing dimension ids from the app's R class;
 * RulerAdapter reads the width.
 */
package res;

import gallery.photomanager.photogallery.hidepictures.R;

/** Dimension resources of the editor widgets. */
public final class Dimens {
    public static final int calibrationItemWidth = R.dimen.calibration_item_width;
    public static final int calibrationItemSpacing = R.dimen.calibration_item_spacing;

    private Dimens() {
    }
}
