/*
 * Sets or clears the favorite flag on a batch of media items. processItem resolves each item into
 * its main row and its featured row, changes the flag only where it differs from the target, and
 * queues the changed rows in per-type lists. applyChanges then writes those lists to the database
 * and hands the changed main rows to the MediaRepository, so it must run after the items are
 * processed.
 */
package app.evnenix;

import com.google.android.gms.internal.play_billing.m0_2;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;

import app.batch.UpdateBatch;

import app.geocode.ListStore;
import app.geocode.MediaRepository;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import java.util.ArrayList;
import java.util.List;

public final class MediaUpdateBatch extends UpdateBatch {
    public final AppDatabase appMediaDao;
    /**
     * The target value: true marks every item a favorite, false unmarks it.
     */
    public final boolean favorite;
    public final MediaRepository callback;
    public final ArrayList changedItems;
    public final ArrayList updatedImages;
    public final ArrayList updatedVideos;
    public final ArrayList favoriteImages;
    public final ArrayList favoriteVideos;

    public MediaUpdateBatch(AppDatabase appMediaDao, List updatedMediaItems, boolean favorite, MediaRepository callback, ListStore listStoreCallback) {
        super(updatedMediaItems, listStoreCallback);
        m0_2.i(appMediaDao, "mAppMediaDao");
        m0_2.i(updatedMediaItems, "mUpdatedMediaItems");
        this.appMediaDao = appMediaDao;
        this.favorite = favorite;
        this.callback = callback;
        this.changedItems = new ArrayList();
        this.updatedImages = new ArrayList();
        this.updatedVideos = new ArrayList();
        this.favoriteImages = new ArrayList();
        this.favoriteVideos = new ArrayList();
    }

    @Override
    public final void processItem(MediaItem mediaItem) {
        m0_2.i(mediaItem, "mediaItem");
        MediaItem updateItem;
        MediaItem favoriteItem;

        // An Extra item is itself the featured row, so its main row is looked up and the
        // argument's own flag is changed; a plain image or video is copied, so only the copy's
        // flag changes.
        if (mediaItem instanceof ExtraMediaItem) {
            updateItem = ((MediaDao)this.appMediaDao).findImage(mediaItem.id);
            favoriteItem = mediaItem;
        } else if (mediaItem instanceof ExtraFileItem) {
            updateItem = ((MediaDao)this.appMediaDao).findVideo(mediaItem.id);
            favoriteItem = mediaItem;
        } else {
            if (mediaItem instanceof ImageItem) {
                favoriteItem = ((MediaDao)this.appMediaDao).findFeaturedImage(mediaItem.id);
            } else if (mediaItem instanceof VideoItem) {
                favoriteItem = ((MediaDao)this.appMediaDao).findFeaturedVideo(mediaItem.id);
            } else {
                favoriteItem = null;
            }

            updateItem = mediaItem.copy();
        }

        // A main row not found in the database skips the item.
        if (updateItem != null) {
            boolean mediaChanged = true;
            // Example: with a target of true, an item already marked favorite sets mediaChanged
            // false and nothing is queued for it.
            if (this.favorite && !updateItem.favorite) {
                updateItem.favorite = true;
                if (favoriteItem != null) {
                    favoriteItem.favorite = true;
                }
            } else if (!this.favorite && updateItem.favorite) {
                updateItem.favorite = false;
                if (favoriteItem != null) {
                    favoriteItem.favorite = false;
                }
            } else {
                mediaChanged = false;
            }

            if (mediaChanged) {
                this.changedItems.add(updateItem);
                if (updateItem instanceof ImageItem) {
                    this.updatedImages.add(updateItem);
                    // A featured row is queued only when its type matches the main row's: an image
                    // with an ExtraMediaItem, a video with an ExtraFileItem.
                    if (favoriteItem instanceof ExtraMediaItem) {
                        this.favoriteImages.add(favoriteItem);
                    }
                } else if (updateItem instanceof VideoItem) {
                    this.updatedVideos.add(updateItem);
                    if (favoriteItem instanceof ExtraFileItem) {
                        this.favoriteVideos.add(favoriteItem);
                    }
                }
            }
        }
    }

    @Override
    public final void applyChanges() {
        // Main rows are written as one list per type; featured rows are updated one at a time.
        if (!this.updatedImages.isEmpty()) {
            ((MediaDao)this.appMediaDao).updateImages(this.updatedImages);
        }

        if (!this.updatedVideos.isEmpty()) {
            ((MediaDao)this.appMediaDao).updateVideos(this.updatedVideos);
        }

        if (!this.favoriteImages.isEmpty()) {
            for (Object item : this.favoriteImages) ((MediaDao)this.appMediaDao).updateFeaturedImage((ExtraMediaItem) item);
        }

        if (!this.favoriteVideos.isEmpty()) {
            for (Object item : this.favoriteVideos) ((MediaDao)this.appMediaDao).updateFeaturedVideo((ExtraFileItem) item);
        }

        // The repository is called only when at least one item changed, and receives the changed
        // copies or looked-up rows, not the original arguments.
        if (this.changedItems.size() > 0) {
            this.callback.updateBatch(this.changedItems);
        }
    }
}
