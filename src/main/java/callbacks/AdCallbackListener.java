package callbacks;

/**
 * Listener of a banner shown with a close button (BannerAdHelper): told when the user taps close.
 */
public interface AdCallbackListener {
    void close();
}
