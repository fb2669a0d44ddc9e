package app.ads.callbacks;

/**
 * Listener that media list holders get from their adapter. Holders cast it to the implementation
 * (ItemSelectionAdapter) they need, so the type carries no methods of its own.
 */
public interface HolderListener {
}
