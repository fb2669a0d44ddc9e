/*
 * Binds one mosaic item. inflate builds the FrameLayout root and adds it to the parent only on
 * request, then bind finds its ImageView and keeps it as a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout item_mosaic. */
public final class ItemMosaicBinding {
    private final FrameLayout rootView;
    public final ImageView ivMosaic;

    private ItemMosaicBinding(FrameLayout rootView, ImageView ivMosaic) {
        this.rootView = rootView;
        this.ivMosaic = ivMosaic;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMosaicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used here only for the root's layout params; the view joins the parent just
        // when attachToParent is true, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.item_mosaic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMosaicBinding bind(View rootView) {
        ImageView ivMosaic = rootView.findViewById(R.id.iv_mosaic);
        // A layout without iv_mosaic throws a NullPointerException naming the id rather than
        // leaving a null field.
        if (ivMosaic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_mosaic));
        }
        return new ItemMosaicBinding((FrameLayout) rootView, ivMosaic);
    }
}
