package app.progress;

/**
 * One step of a batch operation's progress as the album and media screens show it: the start of a
 * batch of total items, an item done (current of total) or the end.
 */
public final class ProgressEvent {
    public final boolean started;
    public final boolean finished;
    public final int current;
    public final int total;

    public ProgressEvent(boolean started, boolean finished, int current, int total) {
        this.started = started;
        this.finished = finished;
        this.current = current;
        this.total = total;
    }
}
