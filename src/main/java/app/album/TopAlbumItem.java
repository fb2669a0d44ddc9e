package app.album;

/**
 * A pinned album (table TopAlbum): the album id, its name and when it was pinned.
 */
public final class TopAlbumItem {
    public int id;
    public String name;
    public long time;

    public TopAlbumItem(int id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }
}
