/*
 * Holds the thumbnail image and duration text of one picker cell and routes a click to the
 * listener held by the search-result adapter, passing along the clicked view and the cell's
 * current adapter position.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.gallery.ui.SearchResultAdapter;

public final class ImageSelectHolder extends AdapterViewHolder implements View.OnClickListener {
    public final SearchResultAdapter callback;
    public final ImageView thumb;
    public final TextView duration;

    public ImageSelectHolder(SearchResultAdapter callback, View view) {
        super(view);
        this.callback = callback;
        View findViewById = view.findViewById(R.id.cgallery_multi_picker_thumb);
        m0_2.h(findViewById, "itemView.findViewById(R.…llery_multi_picker_thumb)");
        this.thumb = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.cgallery_multi_picker_duration);
        m0_2.h(findViewById2, "itemView.findViewById(R.…ry_multi_picker_duration)");
        this.duration = (TextView) findViewById2;
    }

    @Override
    public final void onClick(View view) {
        // A null view is dropped, so the adapter's listener is only ever called with a real view.
        if (view != null) {
            // The position is read at click time rather than stored at bind time, so it follows
            // rows that were later inserted or moved.
            this.callback.onItemClickListener.attachView(view, getAdapterPosition());
        }
    }
}
