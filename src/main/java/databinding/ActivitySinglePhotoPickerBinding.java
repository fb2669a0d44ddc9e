/*
 * Wraps the root FrameLayout of the single photo picker layout. inflate builds the view tree with
 * no parent, and bind just casts its root because no child views are looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout activity_single_photo_picker. */
public final class ActivitySinglePhotoPickerBinding {
    private final FrameLayout rootView;

    private ActivitySinglePhotoPickerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The returned root is not attached, so the caller adds it, e.g. through setContentView.
     */
    public static ActivitySinglePhotoPickerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_single_photo_picker, null, false));
    }

    public static ActivitySinglePhotoPickerBinding bind(View rootView) {
        return new ActivitySinglePhotoPickerBinding((FrameLayout) rootView);
    }
}
