/*
 * Plain data holder that adds public name, info, flags, path and url fields to DisplayItem.
 */
package data.entry;

import app.album.DisplayItem;
import app.album.TimeValue;

public final class ItemEntry extends DisplayItem {

    public String name;

    public TimeValue info;

    public int flags;

    public String path;

    public String url;
}
