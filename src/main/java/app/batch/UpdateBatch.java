package app.batch;

import java.util.List;

import app.album.MediaItem;
import app.geocode.ListStore;

/**
 * A batch over a list of media items: run hands each item to processItem, reporting progress to
 * the optional store, then lets applyChanges write what was collected.
 */
public abstract class UpdateBatch {
    public final List items;
    public final ListStore store;

    public UpdateBatch(List items, ListStore store) {
        this.items = items;
        this.store = store;
    }

    public abstract void processItem(MediaItem mediaItem);

    public abstract void applyChanges();

    public final void run() {
        if (store != null) {
            store.onStart(items.size());
        }
        for (int i = 0, size = items.size(); i < size; i++) {
            processItem((MediaItem) items.get(i));
            if (store != null) {
                store.onItemProcessed(i);
            }
        }
        applyChanges();
        if (store != null) {
            store.onFinish();
        }
    }
}
