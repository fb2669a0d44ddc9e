package app.geocode;

/**
 * Whether the app has sent the user to an outside activity (the camera) and waits for its result:
 * set when the camera is launched, cleared when its result arrives.
 */
public final class ExternalActivityState {
    public static boolean isLaunching;

    private ExternalActivityState() {
    }
}
