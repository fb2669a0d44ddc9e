package app.video;

/**
 * Marks the page that a GalleryVideoView reports its measured size to.
 */
public interface VideoLayoutChangedListener {
}
