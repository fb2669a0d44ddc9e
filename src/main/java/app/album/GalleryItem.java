package app.album;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of media shown as one tile: its cover, title, items and their counts.
 */
public class GalleryItem extends DisplayItem {
    public String name;
    public String title;
    public MediaItem cover;
    public int count;
    public int imageCount;
    public int videoCount;
    public List items = new ArrayList();
}
