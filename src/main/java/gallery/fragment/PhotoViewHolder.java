/*
 * Binds one SearchResultAdapter row: it keeps the cover and the title and subtitle views found by
 * id, and makes the whole row clickable. A click is handed to the adapter's onItemClickListener
 * along with the position the row is currently bound to.
 */
package gallery.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.gallery.ui.SearchResultAdapter;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.ads.callbacks.ViewSink;

public final class PhotoViewHolder
        extends AdapterViewHolder
        implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final ImageView cover;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public PhotoViewHolder(SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.cover = (ImageView) itemView.findViewById(R.id.img_cover);
        this.titleView = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
        this.subtitleView = (AppCompatTextView) itemView.findViewById(R.id.tv_subtitle);

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens for a null view. The listener must be non-null, and it receives -1 when
        // the row is no longer bound, so it has to check the index itself.
        if (v != null) {
            ViewSink onItemClickListener = this.adapter.onItemClickListener;
            onItemClickListener.attachView(
                    v,
                    this.getBindingAdapterPosition()
            );
        }
    }
}
