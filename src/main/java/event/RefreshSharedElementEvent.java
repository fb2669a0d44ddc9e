package event;

/**
 * Asks the media fragments to set their exit shared-element callback on the activity again.
 */
public final class RefreshSharedElementEvent {
}
