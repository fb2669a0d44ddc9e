package app.album;

/**
 * Copies an ImageItem and adds an extra path field.
 */
public final class ExtraMediaItem extends ImageItem {
    public String extraPath;

    public ExtraMediaItem(ImageItem item) {
        super(item);
    }
}
