/*
 * Listens to Glide for one detail page's picture. Success and failure both report the item to the
 * controller's onMediaChanged, so the postponed enter transition for the opening item is released
 * even when its picture cannot load. A picture that loads on any other page also schedules the
 * kind 1 swap to the zoomable view. Nothing happens while the page has no controller attached.
 */
package app.detail;

import android.graphics.drawable.Drawable;

import app.album.ImageItem;
import app.album.MediaItem;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final DetailItemFragment host;
    public final MediaItem media;

    public ImageLoadListener(DetailItemFragment detailItemFragment, MediaItem mediaItem) {
        this.host = detailItemFragment;
        this.media = mediaItem;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        DetailUiController detailUiController = this.host.pagerCallback;
        if (detailUiController != null) {
            detailUiController.onMediaChanged(this.media);
            // Any page but the one the screen opened on shows its zoom view once its picture is in,
            // as DetailUiController and DetailTransitionListener do for the opening page.
            MediaItem initial = detailUiController.fragment.initialItem;
            if (this.media instanceof ImageItem && (initial == null || initial.id != this.media.id)) {
                this.host.imageView.postDelayed(new DetailRunnable(this.host, 1), 500L);
            }
        }
        // Returning false leaves Glide to put the drawable into its target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadException, Object model, Target<Drawable> target, boolean isFirstResource) {
        DetailUiController detailUiController = this.host.pagerCallback;
        if (detailUiController != null) {
            detailUiController.onMediaChanged(this.media);
        }
        // Returning false lets Glide apply its normal failure handling; no zoom swap is scheduled
        // for a picture that failed.
        return false;
    }
}
