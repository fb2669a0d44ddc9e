package app.gallery.album;

import android.view.View;

import gallery.scroll.AdapterViewHolder;

/** Row of the album grid at a position that holds no album: it only holds its (empty) view. */
public final class EmptyAlbumViewHolder extends AdapterViewHolder {
    public final int kind;

    public EmptyAlbumViewHolder(View view, int kind) {
        super(view);
        this.kind = kind;
    }
}
