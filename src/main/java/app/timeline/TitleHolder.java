/*
 * Holder for the timeline title row. bind sets the fixed story string only for type 5 entries, and
 * since TimeAdapter creates this holder only for view type 5, which is the entry's type, that
 * check passes there.
 */
package app.timeline;

import android.view.View;
import android.widget.TextView;

import app.album.TimeValue;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

public final class TitleHolder extends TimeViewHolder {
	public final TextView titleText;

	public TitleHolder(View view) {
		super(view);
        View titleView = view.findViewById(R.id.time_title_txt);
        m0_2.h(titleView, "itemView.findViewById(R.id.time_title_txt)");
		this.titleText = (TextView) titleView;
	}

	@Override
	public final void bind(TimeValue item) {
        m0_2.i(item, "item");
		if (item.type == 5) {
			this.titleText.setText(R.string.cgallery_story);
		}
	}
}
