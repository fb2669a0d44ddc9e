/*
 * Row view holder for the time list. It looks up the cover, title and subtitle views once and
 * forwards each row click, together with the row's adapter position, to the adapter's callback.
 * TimeExpandFragment.selectItem reads the titleView and subTitleView text from these holders.
 */
package ui.timeexpand;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.ads.callbacks.ViewSink;

import app.picker.SelectedMediaAdapter;

public final class TimeItemViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final SelectedMediaAdapter adapter;

    public final AppCompatImageView coverImage;

    public final AppCompatTextView subTitleView;

    public final AppCompatTextView titleView;

    public TimeItemViewHolder(SelectedMediaAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = (AppCompatImageView) itemView.findViewById(R.id.image_cover);
        titleView = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
        subTitleView = (AppCompatTextView) itemView.findViewById(R.id.tv_sub_title);
        itemView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (v != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no settled
            // position, and that value is passed on unchanged.
            ViewSink bindEvents = (ViewSink) adapter.callback;
            bindEvents.attachView(v, getAdapterPosition());
        }
    }
}
