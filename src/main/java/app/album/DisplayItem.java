package app.album;

/**
 * Base of every entry shown in the gallery lists: the three timestamps, the timeline group
 * strings (year, month, day) and the section text shown by the fast scroller. Items order newest
 * first by date taken.
 */
public abstract class DisplayItem implements Comparable {

    public long dateTaken;
    public long dateAdded;
    public long dateModified;

    public String mediaYear;
    public String mediaMonth;
    public String mediaDay;
    public String mediaTimelineMonth;

    public String section;

    // The group this entry is shown under, e.g. a header takes the key of the first item.
    public String groupKey;

    /**
     * Newer items come first: a larger dateTaken gives a negative result.
     */
    public int compareItems(DisplayItem other) {
        return Long.compare(other.dateTaken, this.dateTaken);
    }

    @Override
    public int compareTo(Object o) {
        return compareItems((DisplayItem) o);
    }

    /**
     * Timeline type 2 groups by day, 1 by month and any other value by year.
     */
    public String getGroupKey(int timelineType) {
        if (timelineType == 2) {
            return mediaDay;
        }
        if (timelineType == 1) {
            return mediaMonth;
        }
        return mediaYear;
    }
}
