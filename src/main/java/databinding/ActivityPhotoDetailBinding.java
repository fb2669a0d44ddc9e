/*
 * Wraps the root FrameLayout of the photo detail layout and looks up no child views, so inflate
 * builds the tree without a parent and bind only casts its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout activity_photo_detail. */
public final class ActivityPhotoDetailBinding {
    private final FrameLayout rootView;

    private ActivityPhotoDetailBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPhotoDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_photo_detail, null, false));
    }

    /**
     * A root of any other view type throws ClassCastException here.
     */
    public static ActivityPhotoDetailBinding bind(View rootView) {
        return new ActivityPhotoDetailBinding((FrameLayout) rootView);
    }
}
