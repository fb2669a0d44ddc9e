/*
 * Wraps the root FrameLayout of the res_picker layout and looks up no child views; inflate creates
 * it without a parent and bind casts the given view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/** View binding of layout res_picker. */
public final class ResPickerBinding {
    private final FrameLayout rootView;

    private ResPickerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ResPickerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.res_picker, null, false));
    }

    /**
     * Any root that is not a FrameLayout throws ClassCastException.
     */
    public static ResPickerBinding bind(View rootView) {
        return new ResPickerBinding((FrameLayout) rootView);
    }
}
