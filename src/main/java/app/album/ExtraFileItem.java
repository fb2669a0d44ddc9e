package app.album;

/**
 * Copies a VideoItem and adds an extra name field.
 */
public final class ExtraFileItem extends VideoItem {
    public String extraName;

    public ExtraFileItem(VideoItem item) {
        super(item);
    }
}
