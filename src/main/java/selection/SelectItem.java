package selection;

import app.album.MediaItem;

/**
 * One slot of the timed picker: the minimum video duration it needs (in ms), its label ("2s",
 * "1.50m"), its index in the slot strip, and the media picked into it (null while empty).
 */
public final class SelectItem {
    public final long duration;
    public final String timeText;
    public final int position;
    public MediaItem mediaItem;

    public SelectItem(long duration, String timeText, int position) {
        this.duration = duration;
        this.timeText = timeText;
        this.position = position;
    }
}
