package app.event;

/** Posted when a detail screen pauses, so its pages pause their videos. */
public final class ActivityPauseEvent {
}
