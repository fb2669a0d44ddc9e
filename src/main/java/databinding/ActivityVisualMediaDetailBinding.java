/*
 * Wraps the root FrameLayout of the visual media detail layout. No child is looked up, so bind
 * only casts the root that inflate creates without a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout activity_visual_media_detail. */
public final class ActivityVisualMediaDetailBinding {
    private final FrameLayout rootView;

    private ActivityVisualMediaDetailBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVisualMediaDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_visual_media_detail, null, false));
    }

    /**
     * A view whose root is not a FrameLayout throws ClassCastException.
     */
    public static ActivityVisualMediaDetailBinding bind(View rootView) {
        return new ActivityVisualMediaDetailBinding((FrameLayout) rootView);
    }
}
