package versioning;

/**
 * Marks what extracts a library version from a context.
 */
public interface ThumbnailTask {
}
