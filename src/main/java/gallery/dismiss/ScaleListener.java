package gallery.dismiss;

/**
 * Told when a drag or scale gesture over the media grid selects or deselects the item at a
 * position.
 */
public interface ScaleListener {
    void onToggle(int position, boolean selected);
}
