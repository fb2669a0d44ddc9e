package app.album;

/**
 * The title row of one timeline group (a day, month or year): its titles, whether it is today or
 * yesterday, and how many items follow it.
 */
public final class TimeLineGroupItem extends DisplayItem {
    public int timeLineType;
    public int count;
    public boolean isToday;
    public boolean isYesterday;
    public String dayTitle;
    public String monthTitle;
    public String yearTitle;
}
