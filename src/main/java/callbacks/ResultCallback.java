package callbacks;

/** Receives the result of a save (the saved image's Uri) on the main thread. */
public interface ResultCallback {
    void onResult(Object result);

    void onStatusChanged(int status);
}
