/*
 * Gives a fragment its preview layout: inflate builds the FrameLayout root holding the PAGView,
 * and bind keeps both as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.libpag.PAGView;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout fragment_pag_preview. */
public final class FragmentPagPreviewBinding {
    private final FrameLayout rootView;
    public final PAGView pagView;

    private FragmentPagPreviewBinding(FrameLayout rootView, PAGView pagView) {
        this.rootView = rootView;
        this.pagView = pagView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPagPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the parent's layout params for the root while attaching is
        // done by hand below. So parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_pag_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPagPreviewBinding bind(View rootView) {
        return new FragmentPagPreviewBinding((FrameLayout) rootView, rootView.findViewById(R.id.pagView));
    }
}
