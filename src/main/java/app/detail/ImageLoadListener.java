package app.detail;

import android.graphics.drawable.Drawable;

import app.album.MediaItem;

import loaders.LoadException;

import requests.RequestListener;

/**
 * Success and failure both call onMediaChanged, so the enter handling runs whether or not the
 * image loads.
 */
public final class ImageLoadListener implements RequestListener {
    public final DetailItemFragment host;
    public final MediaItem media;

    public ImageLoadListener(DetailItemFragment detailItemFragment, MediaItem mediaItem) {
        this.host = detailItemFragment;
        this.media = mediaItem;
    }

    @Override
    public final void onSuccess(Object obj) {
        Drawable drawable = (Drawable) obj;
        // With no pager callback set, the result is ignored.
        DetailUiController detailUiController = this.host.pagerCallback;
        if (detailUiController != null) {
            detailUiController.onMediaChanged(this.media);
        }
    }

    @Override
    public final void onFailure(LoadException loadException) {
        DetailUiController detailUiController = this.host.pagerCallback;
        if (detailUiController != null) {
            detailUiController.onMediaChanged(this.media);
        }
    }
}
