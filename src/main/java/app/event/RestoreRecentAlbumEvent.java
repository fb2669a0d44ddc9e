package app.event;

/** Posted on the EventBus to switch open pickers back to their first (recent) album. It carries no data. */
public final class RestoreRecentAlbumEvent {
}
