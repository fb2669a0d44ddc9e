package tabs;

/**
 * Listener of the home bottom navigation. Types are 1-based: 1 photos, 2 albums, 3 time.
 */
public interface TabListener {
    /** A tab that was not selected was tapped: show its page. */
    void selectPage(int type);

    /** The selected tab was tapped again: scroll its page to the top. */
    void scrollToTop(int type);
}
