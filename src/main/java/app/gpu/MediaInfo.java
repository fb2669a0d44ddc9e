/*
 * Immutable record of one media entry: its date added, title, DataOutput source, and favorite and
 * hidden flags, each set once in the constructor.
 */
package app.gpu;

import output.DataOutput;

public final class MediaInfo {
    public final long dateAdded;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final DataOutput source;
    public final String title;

    public MediaInfo(long dateAdded, String title, DataOutput source, boolean isFavorite, boolean isHidden) {
        this.dateAdded = dateAdded;
        this.title = title;
        this.source = source;
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
    }
}
