package callbacks;

/**
 * Listener that a CachedBitmap keeps for the edit that produced it.
 */
public interface EditListener {
}
