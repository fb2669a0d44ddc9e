package res

import gallery.photomanager.photogallery.hidepictures.R

/** The app's resource classes under the names the guide screen uses. */
typealias RColor = R.color
typealias RDimen = R.dimen
typealias RDrawable = R.drawable
typealias RId = R.id
typealias RLayout = R.layout
typealias RString = R.string
