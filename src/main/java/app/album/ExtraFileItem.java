package app.album;

/**
 * VideoItem variant that only adds an extra name field.
 */
public final class ExtraFileItem extends VideoItem {
    public String extraName;

    protected ExtraFileItem() {
        super((VideoItem) null);
    }
}
