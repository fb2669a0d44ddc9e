package callback;

/** Receives the decoded image of an edit session (a CachedBitmap) on the main thread. */
public interface ResultCallback {
    void setImage(Object image);

    void onAttach();
}
