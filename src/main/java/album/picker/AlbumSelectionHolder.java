package album.picker;

import album.callback.AlbumSelectionListener;

/*
    Holds the album fragment for the selection listener.
*/
public final class AlbumSelectionHolder implements AlbumSelectionListener {
    public final BaseAlbumFragment fragment;

    /**
     * Only stores the fragment; no listener methods are overridden here.
     */
    public AlbumSelectionHolder(BaseAlbumFragment fragment) {
        this.fragment = fragment;
    }
}
