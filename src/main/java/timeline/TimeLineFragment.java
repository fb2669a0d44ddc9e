package timeline;

/**
 * The timeline's shared view setting: the settings dialog stores the chosen timeline view here
 * (0 year, 1 month, 2 day) as well as in the preferences ("key-time-line-type").
 */
public final class TimeLineFragment {
    public static int timeLineType = 1;

    private TimeLineFragment() {
    }
}
