/*
 * Immutable holder that passes one SelectWithTimeFragment reference around as a single object.
 */
package app.select;

public final class FragmentRef {
    public final SelectWithTimeFragment fragment;

    public FragmentRef(SelectWithTimeFragment fragment) {
        this.fragment = fragment;
    }
}
