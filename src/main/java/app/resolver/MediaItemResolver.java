package app.resolver;

import app.album.ImageItem;
import app.album.VideoItem;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.Iterator;
import java.util.List;

import loader.DurationFormatter;

/**
 * Fills missing image fields of each item from its source. The mode chooses which fields are
 * filled and which item type the list must hold.
 */
public abstract class MediaItemResolver {
    public volatile boolean ready = true;

    public boolean loading;

    public final void prepareItems(List<?> data) {
        m0_2.i(data, "data");
        // busy-waits while the flag is set
        while (this.ready) {
        }
        // Only a ModeResolver can get past this cast. Modes 0 to 2 expect ImageItem elements; mode
        // 3, mode 4 and any other value expect VideoItem. A mismatched element throws
        // ClassCastException partway through, leaving earlier items already filled.
        switch (((ModeResolver) this).mode) {
            case 0: {
                Iterator it3 = data.iterator();
                while (it3.hasNext()) {
                    ImageItem value3 = (ImageItem) it3.next();
                    // A field is fetched only when it is null, unless loading is set, which
                    // refetches it for every item.
                    if (value3.thumbnail == null || loading) {
                        value3.thumbnail = DurationFormatter.INSTANCE.fetchThumbnail(value3.source);
                    }
                }
                break;
            }
            case 1: {
                Iterator it2 = data.iterator();
                while (it2.hasNext()) {
                    ImageItem value2 = (ImageItem) it2.next();
                    if (value2.previewImage == null || loading) {
                        value2.previewImage = DurationFormatter.INSTANCE.fetchPreview(value2.source);
                    }
                    // The preview and its thumbnail are checked separately, so an item missing
                    // only one gets only that one fetched.
                    if (value2.previewThumbnail == null || loading) {
                        value2.previewThumbnail = DurationFormatter.INSTANCE.fetchPreviewThumbnail(value2.source);
                    }
                }
                break;
            }
            case 2: {
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    ImageItem value = (ImageItem) it.next();
                    if (value.fullImage == null || loading) {
                        value.fullImage = DurationFormatter.INSTANCE.fetchFullImage(value.source);
                    }
                }
                break;
            }
            case 3: {
                Iterator it6 = data.iterator();
                while (it6.hasNext()) {
                    VideoItem value6 = (VideoItem) it6.next();
                    if (value6.thumbnail == null || loading) {
                        value6.thumbnail = DurationFormatter.INSTANCE.fetchThumbnail(value6.source);
                    }
                }
                break;
            }
            case 4: {
                Iterator it5 = data.iterator();
                while (it5.hasNext()) {
                    VideoItem value5 = (VideoItem) it5.next();
                    if (value5.previewImage == null || loading) {
                        value5.previewImage = DurationFormatter.INSTANCE.fetchPreview(value5.source);
                    }
                    if (value5.previewThumbnail == null || loading) {
                        value5.previewThumbnail = DurationFormatter.INSTANCE.fetchPreviewThumbnail(value5.source);
                    }
                }
                break;
            }
            // Covers mode 5 and every other value, including negative ones.
            default: {
                Iterator it4 = data.iterator();
                while (it4.hasNext()) {
                    VideoItem value4 = (VideoItem) it4.next();
                    if (value4.fullImage == null || loading) {
                        value4.fullImage = DurationFormatter.INSTANCE.fetchFullImage(value4.source);
                    }
                }
                break;
            }
        }
        // Restores the flag the loop above waits on. Clearing loading means a forced refetch
        // applies to one pass only.
        this.ready = true;
        this.loading = false;
    }
}
