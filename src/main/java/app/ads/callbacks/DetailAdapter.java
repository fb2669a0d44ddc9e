package app.ads.callbacks;

/**
 * Optional second listener of media list holders. Holders cast it to the implementation
 * (ItemSelectionAdapter) they need, so the type carries no methods of its own.
 */
public interface DetailAdapter {
}
