/*
 * Holds the cover image and two text views of one row in a SearchResultAdapter list. Taps anywhere
 * on the row go to the adapter's item click listener together with the row's current adapter
 * position. The child views are looked up once, in the constructor.
 */
package gallery.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.gallery.ui.SearchResultAdapter;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.ads.callbacks.ViewSink;

public final class PhotoHolder
        extends AdapterViewHolder
        implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final ImageView cover;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public PhotoHolder(SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.cover = (ImageView) itemView.findViewById(R.id.img_cover);
        this.titleView = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
        this.subtitleView = (AppCompatTextView) itemView.findViewById(R.id.tv_subtitle);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A null view is ignored. The adapter's onItemClickListener must be set, or this throws.
        // The position can be -1 for an unbound row, so the listener has to range-check it.
        if (v != null) {
            ViewSink onItemClickListener = this.adapter.onItemClickListener;
            onItemClickListener.attachView(
                    v,
                    this.getBindingAdapterPosition()
            );
        }
    }
}
