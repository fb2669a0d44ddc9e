package callbacks;

/** Told on the main thread that a save failed. */
public interface SaveCallback {
    void onSaveFailed();
}
