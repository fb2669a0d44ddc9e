package app.event;

/**
 * There is no equals or hashCode, so two instances compare by identity.
 */
public final class ToolbarTitleEvent {
    public final String title;
    public final boolean visible;

    public ToolbarTitleEvent(String title, boolean visible) {
        this.title = title;
        this.visible = visible;
    }
}
