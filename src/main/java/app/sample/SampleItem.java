package app.sample;

import app.album.MediaItem;

/** A sample offered in a picker: the media item standing for it and its number among the samples. */
public final class SampleItem {
    public MediaItem item;
    public int index;

    public SampleItem(MediaItem item, int index) {
        this.item = item;
        this.index = index;
    }
}
