package media

/**
 * One published state of a media list. items are the rows handed to the adapter (headers, tiles
 * and media), mediaItems the media they were built from; the counts are filled in by the view
 * model, and layout holds the rows as sized for the grid when the caller computes them.
 */
class MediaListChange @JvmOverloads constructor(
    mediaItems: List<*>,
    previousMediaItems: List<*> = mediaItems,
    @JvmField val type: Int = 0,
) {
    @JvmField val items: List<*> = mediaItems
    @JvmField val mediaItems: List<*> = previousMediaItems
    @JvmField var imageCount: Int = 0
    @JvmField var videoCount: Int = 0
    @JvmField var layout: List<*>? = null
}
