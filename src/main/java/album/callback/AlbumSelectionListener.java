package album.callback;

/**
 * Callback of the album selection bar (SelectAlbumControlBar). The bar casts it to
 * AlbumSelectionHolder to reach the album fragment, so the type carries no methods of its own.
 */
public interface AlbumSelectionListener {
}
