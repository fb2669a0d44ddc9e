/*
 * Receives a MediaItem through a single updateMediaInfo callback.
 */
package app.result;

import app.album.MediaItem;

public interface ResultSink {
    void updateMediaInfo(MediaItem payload);
}
