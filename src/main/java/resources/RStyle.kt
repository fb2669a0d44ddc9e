package resources

/** The app's styles. */
typealias RStyle = R.style
