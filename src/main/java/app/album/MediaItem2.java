package app.album;

/**
 * A native ad row among the media of a grid (MediaAdapter's view type 4): it holds nothing of
 * its own; the adapter binds the first loaded ad into it.
 */
public final class MediaItem2 extends DisplayItem {
}
