package i8;

/**
 * Told the width of the thumbnail strip once the strip has been laid out.
 */
public interface ItemWidthChangeListener {
}
