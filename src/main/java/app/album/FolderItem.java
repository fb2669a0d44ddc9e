package app.album;

import java.util.ArrayList;
import java.util.List;

/**
 * A search result group: its kind (0 date, 1 location, 2 text), title, the keyword that matched,
 * and its items with their counts.
 */
public class FolderItem extends DisplayItem {
    public int type;
    public String title;
    public String keyword;
    public int count;
    public int imageCount;
    public int videoCount;
    public List items = new ArrayList();
}
