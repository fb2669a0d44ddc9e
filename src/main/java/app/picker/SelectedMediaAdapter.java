/*
 * Backs two different lists, chosen by which constructor is used. In mode 0 it shows the selected
 * time slots of SelectWithTimeFragment, each with an index, time text and optional media
 * thumbnail, and it highlights the slot at selectedPosition. In mode 1 each item is a list of
 * media shown as one group row with a Glide-loaded cover, and selectedPosition holds the grouping
 * type that picks the title and subtitle. selectItem, driven by SelectClickListener, moves the
 * slot highlight and pushes that slot's duration to the list fragment and the event bus.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.ActionDispatcher;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.MediaItem;

import app.select.FragmentRef;
import app.select.DetailSelectFragment;
import app.select.SelectWithTimeFragment;

import app.event.MinDurationEvent;

import org.greenrobot.eventbus.EventBus;

import ui.timeexpand.TimeItemViewHolder;

import selection.SelectItem;

public final class SelectedMediaAdapter extends RecyclerAdapter {
    // 0: selected slots with time, 1: media groups in an expandable time list
    public final int mode;
    public final LayoutInflater inflater;
    public final List items;
    /**
     * A FragmentRef in mode 0 and an ActionDispatcher in mode 1.
     */
    public final Object callback;
    // Selected slot in mode 0; grouping type in mode 1
    public int selectedPosition;

    /**
     * Slot-mode constructor; selectedPosition starts at 0, so the first slot is highlighted.
     */
    public SelectedMediaAdapter(LayoutInflater layoutInflater, ArrayList arrayList, FragmentRef forEditVideo) {
        super();
        this.mode = 0;
        m0_2.i(arrayList, "mSelectedItems");
        m0_2.i(forEditVideo, "mCallback");

        this.inflater = layoutInflater;
        this.items = arrayList;
        this.callback = forEditVideo;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list.size();
    }

    @Override
    public final void onBindViewHolder(AdapterViewHolder holder, int i2) {
        int i3 = this.mode;
        // Group mode: a group must hold at least one item, because the title, subtitle and cover
        // all read element 0.
        if (i3 != 0) {
            TimeItemViewHolder holder2 = (TimeItemViewHolder) holder;
            List value = (List) this.items.get(i2);
            m0_2.i(value, "collection");
            int displayMode = holder2.adapter.selectedPosition;
            TextView subTitleView = holder2.subTitleView;
            // Grouping type 1 shows the group title and a date range from the first and last
            // items. For example, dates "A" and "B" give "A~B", while two equal dates show the
            // date once. Type 2 shows only the extra path or extra name. Any other type sets no
            // text, so a recycled row keeps its old text.
            if (displayMode != 1) {
                if (displayMode == 2) {
                    MediaItem item = (MediaItem) value.get(0);
                    if (item instanceof ExtraMediaItem) {
                        subTitleView.setText(((ExtraMediaItem) item).extraPath);
                    } else if (item instanceof ExtraFileItem) {
                        subTitleView.setText(((ExtraFileItem) item).extraName);
                    }
                }
            } else {
                String title = ((MediaItem) value.get(0)).groupTitle;
                holder2.titleView.setText(title);
                String startDate = ((MediaItem) value.get(0)).dateText;
                String endDate = ((MediaItem) value.get(value.size() - 1)).dateText;
                subTitleView.setText(!m0_2.c(startDate, endDate) ? startDate + "~" + endDate : startDate);
            }
            com.bumptech.glide.Glide.with(holder2.itemView).load(((MediaItem) value.get(0)).getUri()).into(holder2.coverImage);
            return;
        }
        SelectedTimeHolder timeHolder = (SelectedTimeHolder) holder;
        SelectedMediaAdapter adapter = timeHolder.adapter;
        SelectItem selectItem = adapter.getItem(i2);
        // A missing slot item skips the time, thumbnail and icon setup, but the index and
        // highlight below are still applied.
        if (selectItem != null) {
            TextView selectedTimeText = timeHolder.selectedTimeText;
            selectedTimeText.setText(selectItem.timeText);
            MediaItem mediaItem = selectItem.mediaItem;
            View timeBackground = timeHolder.timeBackground;
            m0_2.h(timeBackground, "timeBg");
            // 0 is View.VISIBLE and 8 is View.GONE, so the time background, thumbnail and delete
            // icon all appear only when the slot holds media.
            timeBackground.setVisibility(mediaItem != null ? 0 : 8);
            ImageView thumb = timeHolder.thumb;
            m0_2.h(thumb, "thumb");
            thumb.setVisibility(mediaItem != null ? 0 : 8);
            ImageView deleteIcon = timeHolder.deleteIcon;
            m0_2.h(deleteIcon, "deleteIcon");
            deleteIcon.setVisibility(mediaItem != null ? 0 : 8);
            if (mediaItem != null) {
                ((RequestBuilder) com.bumptech.glide.Glide.with(thumb).load(mediaItem.getUri()).centerCrop()).into(thumb);
                thumb.setVisibility(0);
                deleteIcon.setVisibility(0);
            }
        }
        // The index is 1-based, so position 0 shows "1".
        String text = String.valueOf(i2 + 1);
        timeHolder.selectedIndex.setText(text);
        timeHolder.background.setSelected(adapter.selectedPosition == i2);
    }

    @Override
    public final AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // The layout follows the adapter's mode, and viewType is not consulted.
        int i3 = this.mode;
        LayoutInflater layoutInflater = this.inflater;
        if (i3 != 0) {
            m0_2.i(parent, "parent");
            View view = layoutInflater.inflate(R.layout.item_time_expand, parent, false);
            m0_2.h(view, "view");
            return new TimeItemViewHolder(this, view);
        }
        m0_2.i(parent, "parent");
        View view = layoutInflater.inflate(R.layout.holder_selected_with_time, parent, false);
        m0_2.h(view, "view");
        return new SelectedTimeHolder(this, view);
    }

    /**
     * Reads the callback as a FragmentRef, so it serves the slot mode. Reselecting the current
     * slot, or passing a position outside the list, only redraws the current row. For example,
     * with 4 slots and slot 2 highlighted, selectItem(5) just refreshes row 2.
     */
    public final void selectItem(int position) {
        if (this.selectedPosition == position || position < 0 || position >= this.items.size()) {
            notifyItemChanged(this.selectedPosition);
        } else {
            // The old row is redrawn after selectedPosition has already changed, so it loses its
            // highlight.
            int previousSelectedPosition = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(previousSelectedPosition);
            SelectWithTimeFragment fragment = ((FragmentRef) this.callback).fragment;
            SelectedMediaAdapter adapter = fragment.selectedAdapter;
            if (adapter == null) {
                m0_2.v("mSelectedAdapter");
                throw null;
            }
            // The slot is read through the fragment's own selected adapter, not through this
            // instance.
            SelectItem selectItem = adapter.getItem(position);
            if (selectItem != null) {
                DetailSelectFragment listFragment = fragment.selectListFragment;
                if (listFragment == null) {
                    m0_2.v("mSelectListFragment");
                    throw null;
                }
                // The slot's duration becomes the list fragment's minimum video duration. All rows
                // there are redrawn, and the same value is posted on the default EventBus for
                // other listeners.
                long duration = selectItem.duration;
                listFragment.minVideoDuration = duration;
                listFragment.getAdapter().notifyAllChanged();
                EventBus.getDefault().post(new MinDurationEvent(duration));
            }
            LinearLayoutManager linearLayoutManager = fragment.pickedListLayoutManager;
            if (linearLayoutManager == null) {
                m0_2.v("mSelectedLayoutManager");
                throw null;
            }
            linearLayoutManager.scrollToPosition(position);
            notifyItemChanged(this.selectedPosition);
        }
    }

    /**
     * Returns null instead of throwing for a negative or too-large position, which callers treat
     * as "no item".
     */
    public final SelectItem getItem(int position) {
        if (position >= 0 && position < this.items.size()) {
            return (SelectItem) this.items.get(position);
        }
        return null;
    }

    /**
     * Group-mode constructor; value is stored in selectedPosition as the grouping type read in
     * onBindViewHolder (1 for a date range, 2 for extra path or name).
     */
    public SelectedMediaAdapter(int value, LayoutInflater inflater, ActionDispatcher onItemClickListener, List mediaCollection) {
        super();
        this.mode = 1;
        m0_2.i(mediaCollection, "mediaCollection");
        m0_2.i(onItemClickListener, "onItemClickListener");

        this.inflater = inflater;
        this.items = mediaCollection;
        this.selectedPosition = value;
        this.callback = onItemClickListener;
    }
}
