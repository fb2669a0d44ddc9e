/*
 * RecyclerView adapter that renders a list of TimeValue entries and picks a holder layout from
 * each entry's type. getItemViewType returns the entry's type, onCreateViewHolder maps that type
 * to TitleHolder, MoreImagesHolder or TimeItemHolder, and onBindViewHolder passes the entry to the
 * holder's bind. The list is kept by reference, so changes made by its owner show up on the next
 * count query or bind.
 */
package app.timeline;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.album.TimeValue;
import app.gallery.ui.ActionDispatcher;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TimeAdapter extends RecyclerAdapter {
	public final LayoutInflater inflater;
	public final List timeList;
	public final TimelineCallback callback;

	public TimeAdapter(LayoutInflater inflater, ArrayList timeList, ActionDispatcher timeAdapterCallback) {
        m0_2.i(timeList, "timeList");
        m0_2.i(timeAdapterCallback, "timeAdapterCallback");

		this.inflater = inflater;
		this.timeList = timeList;
		this.callback = timeAdapterCallback;
	}

	@Override
	public final int getItemCount() {
		return this.timeList.size();
	}

	@Override
	public final int getItemViewType(int position) {
		List items = this.timeList;
		// Positions out of range fall back to type 0, which onCreateViewHolder treats like any
		// other type that is neither 5 nor 6.
		if (position >= 0 && position < items.size()) {
			return ((TimeValue) items.get(position)).type;
		}
		return 0;
	}

	@Override
	public final void onBindViewHolder(AdapterViewHolder holder, int position) {
		((TimeViewHolder) holder).bind((TimeValue) this.timeList.get(position));
	}

	@Override
	public final AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
		TimeViewHolder holder;
        m0_2.i(parent, "parent");
		LayoutInflater inflater = this.inflater;
		// Type 5 gets the title layout and 6 the "more" layout; every other type, such as 0
		// through 4, gets the standard item_time row.
		if (viewType == 5) {
			View view = inflater.inflate(R.layout.item_time_title, parent, false);
            m0_2.h(view, "itemView");
			holder = new TitleHolder(view);
		} else if (viewType == 6) {
			View view = inflater.inflate(R.layout.item_time_more, parent, false);
            m0_2.h(view, "itemView");
			holder = new MoreImagesHolder(this, view);
		} else {
			View view = inflater.inflate(R.layout.item_time, parent, false);
            m0_2.h(view, "itemView");
			holder = new TimeItemHolder(this, view);
		}
		return holder;
	}
}
