package count;

/**
 * Tallies of a selection pass: how many entries are selected, and the index of the last matching
 * entry (left as it was when none matches).
 */
public final class MediaCounts {
    public int selectedCount;
    public int matchedIndex;
}
