package app.geocode;

/**
 * Raised while the app itself changes media store rows and files, so that the resulting change
 * notifications can be told apart from changes made outside the app.
 */
public final class SyncGate {
    public static volatile boolean suppressed;

    private SyncGate() {
    }
}
