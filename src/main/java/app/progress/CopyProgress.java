package app.progress;

/**
 * One progress step of a copy or move into an album, as the picker's progress dialog reads it:
 * started on the first step (0 of total), finished on the last (total of total), otherwise
 * progress items of total done.
 */
public final class CopyProgress {
    public final int total;
    public final int progress;
    public final boolean started;
    public final boolean finished;

    public CopyProgress(int total, int progress, boolean started, boolean finished) {
        this.total = total;
        this.progress = progress;
        this.started = started;
        this.finished = finished;
    }
}
