package theme

import gallery.photomanager.photogallery.hidepictures.R

/**
 * Colour resources of the home screen.
 */
object ColorRes {
    /** The status and navigation bar colour. */
    val barColor: Int = R.color.home_bar_color
}
