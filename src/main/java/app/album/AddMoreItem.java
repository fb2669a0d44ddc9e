package app.album;

/**
 * The "add more" tile placed in front of the first media item of a list.
 */
public final class AddMoreItem extends DisplayItem {
}
