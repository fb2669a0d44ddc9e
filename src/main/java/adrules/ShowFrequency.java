package adrules;

/** How often full-screen ads show: one in every interval chances; 0 turns the rule off. */
public final class ShowFrequency {
    public int interval;
    /** Chances counted since the last ad. */
    public int shownCount;

    public ShowFrequency(int interval) {
        this.interval = interval;
    }
}
