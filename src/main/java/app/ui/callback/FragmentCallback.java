package app.ui.callback;

/**
 * An action a list header hands back to its fragment (for example the search button).
 */
public interface FragmentCallback {
    void onAction();
}
