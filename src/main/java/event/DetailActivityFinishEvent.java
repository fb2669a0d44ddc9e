package event;

/**
 * Posted when a detail screen opened from a media fragment finishes. fragmentName is the simple
 * class name of that fragment; with keepState it stays in its detail state.
 */
public final class DetailActivityFinishEvent {
    public final String fragmentName;
    public final boolean keepState;

    public DetailActivityFinishEvent(String fragmentName, boolean keepState) {
        this.fragmentName = fragmentName;
        this.keepState = keepState;
    }
}
