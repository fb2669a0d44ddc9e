package app.album;

/**
 * The header of the home list: the media and album counts and whether the search button shows.
 */
public final class HeaderItem extends DisplayItem {
    public int mediaCount;
    public int albumCount;
    public boolean showSearch;

    public HeaderItem(int mediaCount, int albumCount, boolean showSearch) {
        this.mediaCount = mediaCount;
        this.albumCount = albumCount;
        this.showSearch = showSearch;
    }
}
