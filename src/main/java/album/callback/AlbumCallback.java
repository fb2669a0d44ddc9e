package album.callback;

import android.view.View;

/**
 * Clicks on the cells of an album list. Album holders keep it and hand their clicks to it.
 */
public interface AlbumCallback {
    void onItemClick(View view, int position);

    void onItemLongClick(int position);
}
