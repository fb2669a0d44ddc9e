/*
 * Builds the add-more row holder for four adapter types; each constructor keeps its adapter in
 * item and attaches a click handler chosen for that adapter.
 */
package app.gallery.ui4;

import android.view.View;

import app.ads.callbacks.DetailAdapter;

import app.gallery.album.AlbumClickHandler;

import app.picker.MediaSelectAdapter;
import app.picker.MediaSelectTimeAdapter;

import gallery.scroll.AdapterViewHolder;

public final class AddMoreViewHolder extends AdapterViewHolder {
    /**
     * Always 0; it carries no state.
     */
    public static final int INIT_MARKER;
    public final Object item;

    static {
        INIT_MARKER = 0;
    }

    public AddMoreViewHolder(MediaSelectAdapter mediaSelectAdapter, View view) {
        super(view);
        this.item = mediaSelectAdapter;
        view.setOnClickListener(new AlbumClickHandler(9, mediaSelectAdapter));
    }

    public AddMoreViewHolder(MediaSelectTimeAdapter mediaSelectTimeAdapter, View view) {
        super(view);
        this.item = mediaSelectTimeAdapter;
        view.setOnClickListener(new AlbumClickHandler(10, mediaSelectTimeAdapter));
    }

    public AddMoreViewHolder(MediaListAdapter mediaListAdapter, View view) {
        super(view);
        this.item = mediaListAdapter;
        // For MediaListAdapter rows, ClickDispatcher kind 0 runs the adapter's tipsClickListener
        // and does nothing when it is null.
        view.setOnClickListener(new ClickDispatcher(mediaListAdapter, 0));
    }

    public AddMoreViewHolder(View view, DetailAdapter detailAdapter) {
        super(view);
        this.item = detailAdapter;
        // Unlike the other constructors, this one hands the handler this holder rather than the
        // adapter, with kind 11.
        view.setOnClickListener(new AlbumClickHandler(11, this));
    }
}
