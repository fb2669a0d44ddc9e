package viewmode

/**
 * The home screen's mode: the same modes as the media detail screen's viewing mode.
 */
typealias ViewMode = model.ViewingMode
