package app.event;

/** Posted on the EventBus once a photo taken from a picker was scanned into the media store. */
public final class ScanCompletedEvent {
}
