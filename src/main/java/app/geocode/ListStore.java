package app.geocode;

/**
 * Progress callback handed to the repository's batch operations: onStart with the item count,
 * onItemProcessed after each item, onFinish when the batch is done.
 */
public interface ListStore {
    void onStart(int count);

    void onItemProcessed(int index);

    void onFinish();
}
