package app.ads.callbacks;

import app.album.MediaItem;

/**
 * Receives the media item produced as a result.
 */
public interface ResultSink {
    void deliverResult(MediaItem payload);
}
