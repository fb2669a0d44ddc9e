package app.timeline;

import app.album.TimeValue;

import java.util.List;

/**
 * Told when a timeline card is opened: the entry, the media it shows, its title and subtitle,
 * whether to open the expanded (trip or featured) list, and the cover index showing.
 */
public interface TimelineCallback {
    void onTimeItemClick(TimeValue timeItem, List mediaList, String title, String subTitle, boolean expand, int position);
}
