package androidx.fragment.app;

/**
 * A fragment transaction of the app's own: begun on a fragment manager, filled with j and c, and
 * committed with e.
 */
public final class a_2 {
    /** The transaction this one fills. */
    public final FragmentTransaction a;

    public a_2(FragmentManager manager) {
        this.a = manager.beginTransaction();
    }

    /** Replaces whatever is in the container with the fragment, under the tag (may be null). */
    public final void j(int containerViewId, Fragment fragment, String tag) {
        a.replace(containerViewId, fragment, tag);
    }

    /** Puts the transaction on the back stack under the name (may be null). */
    public final void c(String name) {
        a.addToBackStack(name);
    }

    /**
     * Commits; with allowStateLoss set the commit may come after the state was saved. Returns the
     * back stack entry id, or a negative number when not on the back stack.
     */
    public final int e(boolean allowStateLoss) {
        return allowStateLoss ? a.commitAllowingStateLoss() : a.commit();
    }
}
