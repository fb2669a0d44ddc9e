/*
 * Shows one album row: its title, its count text, a number on the bottom-right tile and up to four
 * preview thumbnails, loaded with a single Glide request builder set up in the constructor. A tap
 * anywhere on the row reaches AlbumClickHandler kind 1, which passes the current adapter position
 * to the callback's onItemClick. bind has to run on each reuse, because it first clears earlier
 * loads and images and then refills only the tiles it has items for. The callback has to be an
 * AlbumItemListener, since both the click path and bind cast it.
 */
package app.gallery.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import album.picker.AlbumItemListener;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.photos.gallery.common.lib.widget.SquareCornerImageView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import album.callback.AlbumCallback;

import model.AlbumSummary;
import app.album.MediaItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class AlbumItemViewHolder extends AdapterViewHolder {
    public final AlbumCallback callback;
    public final TextView titleView;
    public final TextView countView;
    public final ImageView topLeftThumb;
    public final ImageView topRightThumb;
    public final ImageView bottomLeftThumb;
    public final SquareCornerImageView bottomRightThumb;
    public final RequestBuilder glideRequest;

    public AlbumItemViewHolder(View view, AlbumCallback callback) {
        super(view);
        this.callback = callback;
        View titleItem = view.findViewById(R.id.album_item_title);
        TextView title = (TextView) titleItem;
        this.titleView = title;
        View countItem = view.findViewById(R.id.album_item_count);
        this.countView = (TextView) countItem;
        View topLeftItem = view.findViewById(R.id.album_other_thumb_top_left);
        this.topLeftThumb = (ImageView) topLeftItem;
        View topRightItem = view.findViewById(R.id.album_other_thumb_top_right);
        this.topRightThumb = (ImageView) topRightItem;
        View bottomLeftItem = view.findViewById(R.id.album_other_thumb_bottom_left);
        this.bottomLeftThumb = (ImageView) bottomLeftItem;
        View bottomRightItem = view.findViewById(R.id.album_other_thumb_bottom_right);
        this.bottomRightThumb = (SquareCornerImageView) bottomRightItem;

        // The whole row is the click target, not a single child view.
        view.setOnClickListener(new AlbumClickHandler(1, this));
        Drawable placeholder = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_photo_default);
        // The shared builder shows ic_photo_default while loading, crops each image to fill its
        // tile and skips the transition animation; every thumbnail load starts from it.
        RequestBuilder transformedImage = (RequestBuilder) com.bumptech.glide.Glide.with(view)
                .asDrawable()
                .placeholder(placeholder);
        Object transformedImageRequest = ((RequestBuilder) transformedImage.centerCrop())
                .dontAnimate();
        this.glideRequest = (RequestBuilder) transformedImageRequest;
    }

    public final void bind(AlbumSummary albumSummary) {
        View itemView = this.itemView;
        Context context = itemView.getContext();
        String title = albumSummary.getTitle(context);
        this.titleView.setText(title);
        this.countView.setText(albumSummary.countText);
        ArrayList previewItems = albumSummary.previewItems;
        int badgeCount = albumSummary.badgeCount;
        // Zero and negative counts are both passed as 0, so a count of -2 shows the same as none.
        if (badgeCount > 0) {
            this.bottomRightThumb.setText(badgeCount);
        } else {
            this.bottomRightThumb.setText(0);
        }

        // Cancelling the Glide loads before rebinding stops a previous album's image from landing
        // in a reused tile, and resource 0 empties the tiles; an album with two items shows images
        // top-left and top-right and leaves the bottom pair blank.
        com.bumptech.glide.Glide.with(itemView).clear(this.topLeftThumb);
        com.bumptech.glide.Glide.with(itemView).clear(this.topRightThumb);
        com.bumptech.glide.Glide.with(itemView).clear(this.bottomLeftThumb);
        com.bumptech.glide.Glide.with(itemView).clear(this.bottomRightThumb);
        this.topLeftThumb.setImageResource(0);
        this.topRightThumb.setImageResource(0);
        this.bottomLeftThumb.setImageResource(0);
        this.bottomRightThumb.setImageResource(0);
        int index = 0;
        // Only the first four items get a thumbnail.
        thumbs:
        for (Object element : previewItems) {
            int currentIndex = index + 1;
            MediaItem mediaItem = (MediaItem) element;
            RequestBuilder request = this.glideRequest;
            // The index picks the tile in reading order; after the fourth load the labelled break
            // ends the loop, so later elements are never cast to MediaItem.
            switch (index) {
                case 0:
                    request.load(mediaItem.getUri()).into(this.topLeftThumb);
                    break;
                case 1:
                    request.load(mediaItem.getUri()).into(this.topRightThumb);
                    break;
                case 2:
                    request.load(mediaItem.getUri()).into(this.bottomLeftThumb);
                    break;
                case 3:
                    request.load(mediaItem.getUri()).into(this.bottomRightThumb);
                    break thumbs;
            }
            index = currentIndex;
        }
        // A disabled row does not fire its click listener, so albums can't be opened while
        // selection mode is on; alpha 0.4 marks that state.
        if (((AlbumItemListener) this.callback).isSelectionMode()) {
            itemView.setEnabled(false);
            itemView.setAlpha(0.4f);
        } else {
            itemView.setEnabled(true);
            itemView.setAlpha(1.0f);
        }
    }
}
