package status;

/**
 * Posted by the time and place lists (ListUpdateHandler) after each update: visible is true when
 * both lists are empty, and the Time tab then shows its empty layout.
 */
public final class EmptyStateEvent {
    public final boolean visible;

    public EmptyStateEvent(boolean visible) {
        this.visible = visible;
    }
}
