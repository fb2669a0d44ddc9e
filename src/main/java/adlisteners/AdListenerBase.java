package adlisteners;

/** A loaded native ad handed to a loader to be shown. */
public interface AdListenerBase {
}
