package app.gallery.album;

import android.view.View;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import album.callback.AlbumCallback;

public final class CreateAlbumViewHolder extends AdapterViewHolder {
    public final AlbumCallback callback;
    public final View createView;
    public final AlbumClickHandler clickHandler;

    public CreateAlbumViewHolder(View view, AlbumCallback callback) {
        super(view);
        this.callback = callback;
        View buttonView = view.findViewById(R.id.cgallery_action_create_album);
        this.createView = buttonView;
        // Kind 0 routes clicks through callback, which must be an AlbumItemListener whose own kind
        // is 0 for anything to happen.
        this.clickHandler = new AlbumClickHandler(0, this);
    }
}
