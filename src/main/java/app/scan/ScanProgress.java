package app.scan;

/** One step of a long media job: progress of total, whether the job just started or is done. */
public final class ScanProgress {
    public final int progress;
    public final int total;
    public final boolean start;
    public final boolean done;

    public ScanProgress(int progress, int total, boolean start, boolean done) {
        this.progress = progress;
        this.total = total;
        this.start = start;
        this.done = done;
    }
}
