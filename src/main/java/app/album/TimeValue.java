package app.album;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the timeline ("memories") list: its view type, its media items, the items split
 * into groups for the slide show, a label and its time.
 */
public class TimeValue extends DisplayItem {
    public int type;
    public List items;
    public String label;
    public List groups;
    public long time;
    public long period;
    public int timeType;
    public List subItems = new ArrayList();

    public TimeValue(int type, List items, String label, List groups, long time) {
        this.type = type;
        this.items = items != null ? items : new ArrayList();
        this.label = label;
        this.groups = groups != null ? groups : new ArrayList();
        this.time = time;
    }
}
