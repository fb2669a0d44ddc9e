package app.album;

/**
 * The camera tile placed at the start of a picker list.
 */
public final class CameraItem extends DisplayItem {
}
