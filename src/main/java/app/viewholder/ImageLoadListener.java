/*
 * Glide request listener that sets its holder's loaded flag once a thumbnail request ends. Success
 * and failure are handled the same way, so the flag means the request has finished, not that it
 * succeeded.
 */
package app.viewholder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load listener that marks the holder as loaded once loading finishes, successfully or not.
 */
public final class ImageLoadListener implements RequestListener {
    public final MediaViewHolder holder;

    public ImageLoadListener(MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.loaded = true;
        // Returning false lets Glide deliver the resource to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.loaded = true;
        return false;
    }
}
