package model;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.album.AlbumItem;

/**
 * The "more albums" cell of the album grid (album type 5): it stands for the albums that are not
 * shown on their own, with the covers of the first of them as previews (the cell shows up to four),
 * the count text under its title and the number on the last preview.
 */
public class AlbumSummary extends AlbumItem {
    /** Cover media items of the albums behind this cell, in album order. */
    public final ArrayList previewItems = new ArrayList();
    public String countText;
    public int badgeCount;

    public AlbumSummary(String name, String path) {
        super(5, name, path, new AtomicInteger(), new AtomicInteger());
    }
}
