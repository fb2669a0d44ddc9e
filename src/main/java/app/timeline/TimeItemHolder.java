/*
 * View holder for a regular timeline row, built around a RoundPlayView that shows a TimeValue and
 * can auto-play through it. bind hands the entry to the play view and sets the row height by type.
 * onClick handles two child ids: the play icon, which toggles auto-play, and the view switcher,
 * which stops playback and reports the current entry and its media to the adapter's
 * ActionDispatcher. getDisplayItems picks an entry's media, from groups for types 1 and 2 and from
 * items for types 0, 3 and 4.
 */
package app.timeline;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.album.TimeValue;
import app.gallery.ui.ActionDispatcher;
import kotlin.collections.EmptyList;
import kotlin.reflect.KProperty;

import com.fenvaro.photos.gallery.widget.RoundPlayView;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

public final class TimeItemHolder extends TimeViewHolder implements View.OnClickListener {
	public final TimeAdapter adapter;
	public final RoundPlayView playView;

	public TimeItemHolder(TimeAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
        View view1 = view.findViewById(R.id.round_play_view);
        m0_2.h(view1, "itemView.findViewById(R.id.round_play_view)");
		RoundPlayView roundPlayView = (RoundPlayView) view1;
		this.playView = roundPlayView;
		// This holder is set as the click delegate, so taps inside the play view reach onClick
		// below.
		roundPlayView.setOnClickListenerDelegate(this);
	}

	@Override
	public final void bind(TimeValue timeItem) {
        m0_2.i(timeItem, "timeItem");
		RoundPlayView view = playView;
		view.showTimeItem(timeItem);

		View itemView = this.itemView;
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		Resources resources = itemView.getContext().getResources();
		// the row height depends on the item type
		int type = timeItem.type;
		// Types 0 and 2 use the origin height, 3 the event height and 4 the first-event height;
		// any other type, such as 1, keeps the height the layout params already carry.
		if (type != 0 && type != 2) {
			if (type == 3) {
				layoutParams.height = resources.getDimensionPixelSize(R.dimen.cgallery_time_event_height);
			} else if (type == 4) {
				layoutParams.height = resources.getDimensionPixelSize(R.dimen.cgallery_time_first_event_height);
			}
		} else {
			layoutParams.height = resources.getDimensionPixelSize(R.dimen.cgallery_time_origin_height);
		}
		// The params object is edited in place; setting it back makes the view apply the new
		// height.
		itemView.setLayoutParams(layoutParams);
		TimeAdapter adapter = this.adapter;
		adapter.getClass();
		itemView.setEnabled(true);
		adapter.getClass();
		itemView.setAlpha(1.0f);
		adapter.getClass();
		view.setOnClickListenerDelegate(this);
	}

	/**
	 * Returns the media to display: for types 1 and 2, the group at the play view's showing index,
	 * or group 0 when there is only one group; for types 0, 3 and 4, the flat items list; for any
	 * other type, EmptyList.
	 */
	public final List getDisplayItems(TimeValue timeItem) {
		int type = timeItem.type;
		if (type != 0) {
			if (type == 1 || type == 2) {
				if (timeItem.groups.size() > 1) {
					RoundPlayView view = playView;
					// A stale index is reset: with 3 groups and a showing index of 5, the index
					// becomes 0 and group 0 is returned.
					if (view.getShowingIndex() > timeItem.groups.size() - 1) {
						view.setShowingIndex(0);
					}
					return (List) timeItem.groups.get(view.getShowingIndex());
				}
				return (List) timeItem.groups.get(0);
			}
			if (type != 3 && type != 4) {
				return EmptyList.INSTANCE;
			}
		}
		return timeItem.items;
	}

	/**
	 * Puts the play view in the stopped state: it shows the play drawable, drops pending handler
	 * messages with what 0 and clears the playing flag.
	 */
	public final void resetPlayIcon() {
		RoundPlayView view = playView;
		view.playIcon.setImageResource(R.drawable.time_ic_play);
		view.handler.removeMessages(0);
		view.playing = false;
	}

	@Override
	public final void onClick(View view) {
        Integer integer;
		if (view != null) {
            integer = view.getId();
        } else {
            integer = null;
        }
		RoundPlayView roundPlayView = playView;
		TimeAdapter adapter = this.adapter;
		// A null view, or a view whose id is neither icon_play nor view_switcher, does nothing.
		if (integer == null || integer.intValue() != R.id.icon_play) {
			if (integer != null && integer.intValue() == R.id.view_switcher) {
				boolean wasPlaying = roundPlayView.playing;
				// Playback is stopped before the entry is reported, so the play view is idle when
				// the dispatcher acts.
				resetPlayIcon();
				int type = roundPlayView.getCurrentItem().type;
				if (type == 1 || type == 2) {
					// With several groups, the group at the showing index is sent with the flag
					// true; with one group, group 0 is sent with false.
					if (roundPlayView.getCurrentItem().groups.size() > 1) {
						TimelineCallback dispatcher = adapter.callback;
						TimeValue currentItem = roundPlayView.getCurrentItem();
                        getAdapterPosition();
						List list = (List) roundPlayView.getCurrentItem().groups.get(roundPlayView.getShowingIndex());
						String title = roundPlayView.getTvTitle().getText().toString();
						String subTitle = roundPlayView.getTvSubTitle().getText().toString();
						int showingIndex = roundPlayView.getShowingIndex();
							((ActionDispatcher) dispatcher).onTimeItemClick(currentItem, list, title, subTitle, true, showingIndex);
					} else {
						TimelineCallback dispatcher = adapter.callback;
						TimeValue currentItem = roundPlayView.getCurrentItem();
                        getAdapterPosition();
						List list = (List) roundPlayView.getCurrentItem().groups.get(0);
						String title = roundPlayView.getTvTitle().getText().toString();
						String subTitle = roundPlayView.getTvSubTitle().getText().toString();
						int showingIndex = roundPlayView.getShowingIndex();
							((ActionDispatcher) dispatcher).onTimeItemClick(currentItem, list, title, subTitle, false, showingIndex);
					}
				} else if (type == 0 || type == 3 || type == 4) {
					// Types 0, 3 and 4 send the flat items list with no subtitle; entries of any
					// other type are not reported.
					TimelineCallback dispatcher = adapter.callback;
					TimeValue currentItem = roundPlayView.getCurrentItem();
					getAdapterPosition();
					List items = roundPlayView.getCurrentItem().items;
					String title = roundPlayView.getTvTitle().getText().toString();
					int showingIndex = roundPlayView.getShowingIndex();
						((ActionDispatcher) dispatcher).onTimeItemClick(currentItem, items, title, null, false, showingIndex);
				}
			}
		} else if (roundPlayView.playing) {
			// Pressing play while the view is playing stops playback.
			resetPlayIcon();
		} else {
            KProperty[] delegates = RoundPlayView.DELEGATES;
			// Otherwise auto-play starts, and a dispatcher of non-zero kind tells its TimeFragment
			// to reset every row except this position.
			roundPlayView.startAutoPlay(false);
			TimelineCallback callback = adapter.callback;
			int position = getAdapterPosition();
			ActionDispatcher dispatcher = (ActionDispatcher) callback;
			// only the dispatcher bound to the time fragment reacts to the play button
            switch (dispatcher.kind) {
				case 0:
					break;
				default:
					TimeFragment fragment = (TimeFragment) dispatcher.target;
                    int noMode = TimeFragment.NO_MODE;
					fragment.resetItemsExcept(position);
					break;
			}
		}
	}
}
