package resources

/** The app's view ids. */
typealias RId = R.id
