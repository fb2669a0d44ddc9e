/*
 * Holds the views of one album row and fills them from an AlbumItem. bind tags the row with its
 * index and reattaches the click and long-click listeners that the constructor built once. It then
 * sets the title and item count, and loads the cover through Glide, or shows the default photo
 * drawable when there is no cover. Both listeners forward to the same ViewSink given at
 * construction. onBindExtra runs last on every bind, so a subclass sees the views already filled.
 */
package app.album2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.callbacks.ViewSink;
import app.album.AlbumItem;
import app.album.MediaItem;
import app.detail3.MultiClickListener;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
/**
 * Binds an album's thumbnail, title and item count, and passes clicks and long clicks to the listener.
 *
 * @see AlbumLongClickListener
 * @see MultiClickListener
 */
public class AlbumViewHolder extends AdapterViewHolder {
    public static final int viewType = 0;

    public final ImageView thumbView;
    public final TextView titleView;
    public final TextView countView;

    public final MultiClickListener clickListener;
    public final AlbumLongClickListener longClickListener;

    public AlbumViewHolder(View view, ViewSink listener) {
        super(view);
        m0_2.i(listener, "listener");

        View viewById = view.findViewById(R.id.album_item_thumb);
        m0_2.h(viewById, "itemView.findViewById(R.id.album_item_thumb)");
        thumbView = (ImageView) viewById;

        viewById = view.findViewById(R.id.album_item_title);
        m0_2.h(viewById, "itemView.findViewById(R.id.album_item_title)");
        titleView = (TextView) viewById;

        viewById = view.findViewById(R.id.album_item_count);
        m0_2.h(viewById, "itemView.findViewById(R.id.album_item_count)");
        countView = (TextView) viewById;

        // Built once per holder and reused across binds, so rebinding a recycled row only re-sets
        // the listeners instead of allocating new ones.
        clickListener = new MultiClickListener(listener, 2, this);
        longClickListener = new AlbumLongClickListener(listener, this);
    }

    /**
     * Hook for subclasses to display more information; does nothing here.
     */
    public void onBindExtra(AlbumItem item, int index, Drawable errorDrawable) {
    }

    /**
     * Binds the album item at the given index.
     */
    public final void bind(AlbumItem item, int index) {
        View itemView = this.itemView;
        // The index is stored as a boxed Integer tag; the long-click path reads
        // getBindingAdapterPosition at click time instead.
        itemView.setTag(index);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);

        MediaItem coverItem = item.cover;
        ImageView thumbView = this.thumbView;
        Context context = thumbView.getContext();
        // The same default drawable serves as the Glide error image, as the image when there is no
        // cover, and as the argument to onBindExtra.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_photo_default);
        Object request = com.bumptech.glide.Glide.with(thumbView).asDrawable()
                .error(drawable);
        m0_2.h(request, "with(mThumb).asDrawable().error(errorDrawable)");
        RequestBuilder asset = (RequestBuilder) request;

        TextView titleView = this.titleView;
        Context context2 = titleView.getContext();
        m0_2.h(context2, "mTitle.context");
        titleView.setText(item.getTitle(context2));
        countView.setText(String.valueOf(item.getTotalCount()));

        // The signature keyed on dateModified makes Glide treat an edited cover file as a new
        // cache entry instead of reusing the old bitmap.
        if (coverItem != null) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) asset.load(coverItem.getUri()).centerCrop())
                    .dontAnimate())
                    .signature(new ObjectKey(coverItem.dateModified)))
                    .into(thumbView);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier
            // album's cover can't arrive after the default drawable is set.
            com.bumptech.glide.Glide.with(thumbView).clear(thumbView);
            thumbView.setImageDrawable(drawable);
        }
        onBindExtra(item, index, drawable);
    }
}
