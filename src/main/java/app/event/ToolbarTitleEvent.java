package app.event;

/**
 * Posted by the viewer when it closes: title is the simple class name of the media fragment that
 * opened it; with visible (closed while saving state) that fragment stays in its detail state.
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
