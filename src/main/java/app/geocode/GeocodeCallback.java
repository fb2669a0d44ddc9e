package app.geocode;

import java.util.ArrayList;
import java.util.List;

import app.album.MediaItem;

/**
 * The repository's change callback, handed to its loaders and processors: refreshAll reloads from
 * the media store, addToActiveSet takes items whose metadata brought a location (to be geocoded),
 * removeFromActiveSet and deleteBatch take items to drop from or put into the sorted lists, and
 * updateBatch takes changed items (metadata, addresses) to replace in them.
 */
public interface GeocodeCallback {
    void refreshAll();

    void addToActiveSet(ArrayList<MediaItem> items);

    void removeFromActiveSet(List<MediaItem> items);

    void updateBatch(ArrayList<MediaItem> items);

    void deleteBatch(List<MediaItem> items);
}
