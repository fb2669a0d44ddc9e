package app.video;

/**
 * Told the playback position and duration, in milliseconds, while a video plays.
 */
public interface VideoProgressListener {
    void onProgress(long position, long duration);
}
