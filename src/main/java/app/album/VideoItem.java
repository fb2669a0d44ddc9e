/*
 * Describes one media-store video on top of MediaItem's fields: it can be read from a cursor
 * through VideoItemMapper, passed between components as a Parcel, copied, and turned back into
 * ContentValues for writing. The query columns are fixed once when the class loads, chosen by the
 * running API level. toContentValues and the mapper apply the same API splits, so what is read and
 * what is written line up.
 */
package app.album;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of the media store (table VideoItem); adds the duration in milliseconds and the
 * resolution text.
 */
public class VideoItem extends MediaItem {

    /**
     * Android finds the parcel creator through this static field named CREATOR; VideoItemMapper
     * rebuilds items with the Parcel constructor.
     */
    public static final VideoItemMapper CREATOR = new VideoItemMapper();

    /**
     * Media store columns read by VideoItemMapper. date_expires is asked for where MediaStore
     * keeps trash (API 30 and later), the location columns below API 29.
     */
    public static final String[] PROJECTION;

    static {
        List<String> columns = new ArrayList<>();
        columns.add("_id");
        columns.add("title");
        columns.add("_display_name");
        columns.add("mime_type");
        columns.add("bucket_id");
        columns.add("bucket_display_name");
        columns.add("datetaken");
        columns.add("date_added");
        columns.add("date_modified");
        columns.add("width");
        columns.add("height");
        columns.add("resolution");
        columns.add("duration");
        columns.add("_size");
        columns.add("_data");
        // On API 29 neither branch runs, so that level asks for neither date_expires nor location.
        if (Build.VERSION.SDK_INT >= 30) {
            columns.add("date_expires");
        } else if (Build.VERSION.SDK_INT < 29) {
            columns.add("latitude");
            columns.add("longitude");
        }
        PROJECTION = columns.toArray(new String[0]);
    }

    public long duration;
    public String resolution;

    public VideoItem(int id) {
        super(id);
    }

    public VideoItem(VideoItem other) {
        super(other);
        // With a null source the video's own fields keep their defaults, 0 and null.
        if (other != null) {
            this.duration = other.duration;
            this.resolution = other.resolution;
        }
    }

    public VideoItem(Parcel parcel) {
        super(parcel);
        // Reads must follow writeToParcel's order: MediaItem's fields first, then duration, then
        // resolution; swapping any pair misreads the stream.
        duration = parcel.readLong();
        resolution = parcel.readString();
    }

    public static VideoItem createFromCursor(android.database.Cursor cursor, boolean isVault) {
        return VideoItemMapper.createFromCursor(cursor, isVault);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(duration);
        parcel.writeString(resolution);
    }

    @Override
    public Uri getCollectionUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public MediaItem copy() {
        return new VideoItem(this);
    }

    /**
     * Values for a media store insert or update. Location goes only below API 29 and _data only
     * below API 30; a zero bucket id drops _id.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("_display_name", displayName);
        values.put("mime_type", mimeType);
        if (bucketId != 0) {
            values.put("bucket_id", bucketId);
        } else {
            // The _id put above is taken out again, so an item with bucket id 0 gives values with
            // neither bucket_id nor _id.
            values.remove("_id");
        }
        values.put("bucket_display_name", bucketDisplayName);
        values.put("datetaken", dateTaken);
        values.put("date_added", dateAdded);
        values.put("date_modified", dateModified);
        values.put("width", width);
        values.put("height", height);
        values.put("resolution", resolution);
        if (Build.VERSION.SDK_INT < 29) {
            values.put("latitude", latitude);
            values.put("longitude", longitude);
        }
        values.put("duration", duration);
        values.put("_size", size);
        if (Build.VERSION.SDK_INT < 30) {
            values.put("_data", path);
        }
        return values;
    }

    /**
     * Duration is compared on top of MediaItem's fields.
     */
    @Override
    public boolean equals(Object obj) {
        // The cast runs only after super.equals returns true, because && short-circuits; two
        // videos that differ only in resolution still count as equal.
        return super.equals(obj) && ((VideoItem) obj).duration == duration;
    }

    @Override
    public int hashCode() {
        // Hashing MediaItem's fields alone stays consistent with equals, since equal videos must
        // already be equal as MediaItems.
        return super.hashCode();
    }
}
