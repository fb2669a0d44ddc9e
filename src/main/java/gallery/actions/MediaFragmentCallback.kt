package gallery.actions

/**
 * Host hook of a media grid with select actions. The grid uses the activity's, or its own, when
 * either is one; otherwise this default, which adds nothing to the actions.
 */
open class MediaFragmentCallback
