package adlisteners;

/** A loaded native ad handed to a loader to be shown. */
public interface AdListenerBase {
    /** Releases the loaded ad; the home screen cancels every held ad when it is destroyed. */
    void cancel();
}
