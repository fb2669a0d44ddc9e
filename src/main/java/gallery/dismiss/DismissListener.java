package gallery.dismiss;

/**
 * What a DismissFrameLayout tells its page while the page is dragged toward dismissal.
 */
public interface DismissListener {
    /** A drag starts: the distance the info panel may travel. */
    float getScale();

    /** Whether the drag may dismiss the page (the image is not zoomed in). */
    boolean isZoomedIn();

    /** Whether a downward drag shrinks the page. */
    boolean hasHandledBack();

    /** Whether an upward drag ended far enough to stay open. */
    boolean canGoBack();

    void onDragOffset(float offset);

    void onSlideProgress(float percent);

    void enableZoom();

    void restoreWindow();

    void finishActivity();
}
