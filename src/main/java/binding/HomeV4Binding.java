/*
 * Wraps the root of layout home_v4, which is its only reachable view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout home_v4. */
public final class HomeV4Binding {
    private final FrameLayout rootView;

    private HomeV4Binding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeV4Binding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent, so the caller must attach getRoot() itself.
        return bind(inflater.inflate(R.layout.home_v4, null, false));
    }

    public static HomeV4Binding bind(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException.
        return new HomeV4Binding((FrameLayout) rootView);
    }
}
