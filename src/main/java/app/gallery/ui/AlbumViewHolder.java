/*
 * Holds the views of one search-result row and passes its clicks on. The constructor caches the
 * title, count and icon views and makes the holder the row's click listener. onClick then hands
 * the tapped view and the row's position to the owning adapter's onItemClickListener.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

public final class AlbumViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final AppCompatTextView titleView;
    public final AppCompatTextView countView;
    public final ImageView iconView;

    public AlbumViewHolder(SearchResultAdapter searchResultAdapter, View view) {
        super(view);
        this.adapter = searchResultAdapter;
        this.titleView = (AppCompatTextView) view.findViewById(R.id.tv_title);
        this.countView = (AppCompatTextView) view.findViewById(R.id.tv_count);
        this.iconView = (ImageView) view.findViewById(R.id.ic_image);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            // The position is read at click time rather than stored when the holder is created, so
            // it matches the row's current binding.
            this.adapter.onItemClickListener.attachView(view, getBindingAdapterPosition());
        }
    }
}
