/*
 * Looks up the fast scrollbar's seek bar and label inside a view that is already inflated. There
 * is no inflate, so the caller owns the root and passes it to bind.
 */
package databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import resources.R;

/**
 * View binding of layout view_rv_fast_scrollbar: the seek bar and its position label.
 */
public final class ViewRvFastScrollbarBinding {
    public final View root;
    public final SeekBar seekBar;
    public final TextView label;

    private ViewRvFastScrollbarBinding(View root, SeekBar seekBar, TextView label) {
        this.root = root;
        this.seekBar = seekBar;
        this.label = label;
    }

    public static ViewRvFastScrollbarBinding bind(View root) {
        SeekBar seekBar = root.findViewById(R.id.seek_bar);
        TextView label = root.findViewById(R.id.label);
        // Either view missing raises the same NullPointerException, which does not say which one.
        if (seekBar == null || label == null) {
            throw new NullPointerException("Missing required view in view_rv_fast_scrollbar");
        }
        return new ViewRvFastScrollbarBinding(root, seekBar, label);
    }
}
