package album.callback;

import android.view.View;

import app.ads.callbacks.ViewSink;

/**
 * Clicks on the cells of an album list. Album holders keep it and hand their clicks to it. The
 * base album holder reports through ViewSink: a click (attachView) and a long click (onStatus)
 * with the holder's position.
 */
public interface AlbumCallback extends ViewSink {
    void onItemClick(View view, int position);

    void onItemLongClick(int position);

    @Override
    default void attachView(View view, int position) {
        onItemClick(view, position);
    }

    @Override
    default void onStatus(int position) {
        onItemLongClick(position);
    }
}
