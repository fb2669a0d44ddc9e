/*
 * Carries a selected MediaItem with its list position; it has no equals, so instances compare by
 * identity.
 */
package app.event;

import app.album.MediaItem;

import com.google.android.gms.internal.play_billing.m0_2;

public final class MediaItemSelectEvent {
    public final MediaItem mediaItem;
    public final int position;

    public MediaItemSelectEvent(int position, MediaItem mediaItem) {
        m0_2.i(mediaItem, "mediaItem");
        this.position = position;
        this.mediaItem = mediaItem;
    }
}
