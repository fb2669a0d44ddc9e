package callbacks;

/**
 * Listener of a cleaner card (PhotosCleanView). It declares nothing: the card's click handler
 * reaches the clean screen through the listener it was given.
 */
public interface CleanListener {
}
