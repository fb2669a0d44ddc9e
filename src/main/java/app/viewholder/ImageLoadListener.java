package app.viewholder;

import loading.LoadFailure;
import request.LoadListener;

/**
 * Image load listener that marks the holder as loaded once loading finishes, successfully or not.
 */
public final class ImageLoadListener implements LoadListener {
    public final MediaViewHolder holder;

    public ImageLoadListener(MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource) {
        holder.loaded = true;
    }

    /**
     * Failure also sets loaded, so the flag means the request ended, not that an image is shown.
     */
    @Override
    public void onLoadFailed(LoadFailure e) {
        holder.loaded = true;
    }
}
