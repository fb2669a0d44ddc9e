package ui.recycler;

/**
 * One holder made ahead of time for a view type; it is handed out once.
 */
public final class CachedView {
    private Object view;

    public void putView(Object view) {
        this.view = view;
    }

    /** The prepared holder, or null when there is none (any more). */
    public Object takeView() {
        Object taken = view;
        view = null;
        return taken;
    }
}
