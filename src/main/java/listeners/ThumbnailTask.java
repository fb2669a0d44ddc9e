package listeners;

/** Told when a native ad request fails; the message says why. */
public interface ThumbnailTask {
    void onFailure(String message);
}
