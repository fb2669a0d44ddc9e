package app.config;

/**
 * The gallery's configured mode. The album picker sorts its albums with album mode 14 instead of
 * 3 when the mode is 5; nothing in the app sets another mode than the default 0.
 */
public final class GalleryConfig {
    public static int mode;

    private GalleryConfig() {
    }
}
