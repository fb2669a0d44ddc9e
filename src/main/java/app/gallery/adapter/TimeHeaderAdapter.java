package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.DisplayItem;
import app.album.TimeLineGroupItem;
import app.gallery.fragment.DiffListener;
import app.gallery.ui3.TimeDetailHeader;
import app.media.adapter.MediaAdapter;
import app.ui.ItemSelectionAdapter;

import data.entry.ItemEntry;

import gallery.photomanager.photogallery.hidepictures.R;
import gallery.scroll.AdapterViewHolder;

/**
 * A media list whose rows may also be timeline group titles and the time detail page's header (an
 * ItemEntry, the first row of a time detail list). Media rows go to MediaAdapter. Mode 1 is the
 * time detail list, 0 an album's or a cutout folder's media.
 */
public final class TimeHeaderAdapter extends MediaAdapter {
    public final int mode;

    public TimeHeaderAdapter(LayoutInflater layoutInflater, DiffListener differListener, ItemSelectionAdapter holderListener, int mode) {
        super(layoutInflater, differListener, holderListener);
        this.mode = mode;
    }

    /** 1 is a group title and 3 the page header; they take a whole row in the grid. */
    @Override
    public int getItemViewType(int i) {
        DisplayItem item = getItem(i);
        if (item instanceof TimeLineGroupItem) {
            return 1;
        }
        if (item instanceof ItemEntry) {
            return 3;
        }
        return super.getItemViewType(i);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        if (i == 1) {
            return new RowHolder(this.inflater.inflate(R.layout.photos_item_time_line_title, recyclerView, false));
        }
        if (i == 3) {
            TimeDetailHeader header = new TimeDetailHeader(recyclerView.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(header);
        }
        return super.onCreateViewHolder(recyclerView, i);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int i) {
        DisplayItem item = getItem(i);
        if (item instanceof TimeLineGroupItem && holder instanceof RowHolder) {
            TimeLineGroupItem group = (TimeLineGroupItem) item;
            TextView title = holder.itemView.findViewById(R.id.title);
            // Type 0 shows the year, 1 the month, any other the day, with today and yesterday
            // as fixed strings.
            if (group.timeLineType == 0) {
                title.setText(group.yearTitle);
            } else if (group.timeLineType == 1) {
                title.setText(group.monthTitle);
            } else if (group.isToday) {
                title.setText(R.string.fenvaro_browser_event_today);
            } else if (group.isYesterday) {
                title.setText(R.string.fenvaro_browser_time_yesterday);
            } else {
                title.setText(group.dayTitle);
            }
        } else if (item instanceof ItemEntry && holder.itemView instanceof TimeDetailHeader) {
            ((TimeDetailHeader) holder.itemView).setData((ItemEntry) item);
        } else {
            super.onBindViewHolder(holder, i);
        }
    }

    /** A title or header row: only its view. */
    static final class RowHolder extends AdapterViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
