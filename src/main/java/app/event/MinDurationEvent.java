package app.event;

/** Posted on the EventBus when the timed picker focuses a slot: the minimum video duration (ms) it needs. */
public final class MinDurationEvent {
    public final long duration;

    public MinDurationEvent(long duration) {
        this.duration = duration;
    }
}
