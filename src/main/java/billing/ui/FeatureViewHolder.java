/*
 * Holds the title text view and icon image view of one row in the plain features list. Both are
 * found once by id in the inflated item view, so binding only has to fill them in.
 */
package billing.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

public final class FeatureViewHolder extends AdapterViewHolder {

    public final AppCompatTextView textView;

    public final AppCompatImageView iconView;

    public FeatureViewHolder(View view) {
        super(view);
        View mMediaControl = view.findViewById(R.id.feature_text_view);
        m0_2.h(mMediaControl,
                "itemView.findViewById(R.id.feature_text_view)");
        this.textView = (AppCompatTextView) mMediaControl;
        View kType = view.findViewById(R.id.feature_icon_image_view);
        m0_2.h(kType,
                "itemView.findViewById(R.….feature_icon_image_view)");
        // The layout must declare feature_icon_image_view as an AppCompatImageView, or this cast
        // throws.
        this.iconView = (AppCompatImageView) kType;
    }
}
