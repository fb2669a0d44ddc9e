package app.event;

/** Posted when a detail screen restarts, so a page paused by ActivityPauseEvent resumes. */
public final class ActivityRestartEvent {
}
