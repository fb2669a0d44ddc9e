package app.scan;

import java.util.List;

/** A cleaner category's list as shown: the items with their time-line headers and the photo and video counts. */
public final class MediaListChange {
    public final List items;
    public final int photoCount;
    public final int videoCount;

    public MediaListChange(List items, int photoCount, int videoCount) {
        this.items = items;
        this.photoCount = photoCount;
        this.videoCount = videoCount;
    }
}
