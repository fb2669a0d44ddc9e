/*
 * Models a media store image on top of MediaItem and adds the orientation field, which the copy,
 * parcel, content values and equality paths each carry alongside the base fields. PROJECTION lists
 * the columns to query, and the static index fields are shared, mutable state filled while a
 * cursor is read. resetColumnIndexes must be called before a cursor with another column layout is
 * read, as MediaItem.syncWith does after each image lookup. Parceling writes the base fields first
 * and orientation last, so the parcel constructor must read them in that same order.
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
 * An image of the media store (table ImageItem); adds the EXIF orientation.
 */
public class ImageItem extends MediaItem {

    public static final AlbumItemCreator CREATOR = new AlbumItemCreator();

    /**
     * Media store columns read by AlbumItemCreator. date_expires (the trash columns) is asked for
     * where MediaStore keeps trash (API 30 and later), the location columns below API 29.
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
        columns.add("orientation");
        columns.add("_size");
        columns.add("_data");
        // API 30 and later ask for the trash column instead of location, and API 29 gets neither,
        // so the array length depends on the platform version.
        if (Build.VERSION.SDK_INT >= 30) {
            columns.add("date_expires");
        } else if (Build.VERSION.SDK_INT < 29) {
            columns.add("latitude");
            columns.add("longitude");
        }
        PROJECTION = columns.toArray(new String[0]);
    }

    // Cursor column positions cached by AlbumItemCreator; -1 means not looked up yet.
    public static int idIndex = -1;
    public static int titleIndex = -1;
    public static int displayNameIndex = -1;
    public static int mimeTypeIndex = -1;
    public static int dataIndex = -1;
    public static int bucketIdIndex = -1;
    public static int bucketNameIndex = -1;
    public static int dateTakenIndex = -1;
    public static int dateAddedIndex = -1;
    public static int dateModifiedIndex = -1;
    public static int sizeIndex = -1;
    public static int widthIndex = -1;
    public static int heightIndex = -1;
    public static int orientationIndex = -1;
    public static int latitudeIndex = -1;
    public static int longitudeIndex = -1;
    public static int dateExpiresIndex = -1;

    public int orientation;

    public ImageItem(int id) {
        super(id);
    }

    /**
     * A null other leaves orientation at zero, the same as the base copy constructor, which keeps
     * its defaults in that case.
     */
    public ImageItem(ImageItem other) {
        super(other);
        if (other != null) {
            this.orientation = other.orientation;
        }
    }

    /**
     * The base fields are read first, so orientation has to be the last int that writeToParcel
     * writes.
     */
    public ImageItem(Parcel parcel) {
        super(parcel);
        orientation = parcel.readInt();
    }

    public static ImageItem createFromCursor(android.database.Cursor cursor, boolean isVault) {
        return AlbumItemCreator.createFromCursor(cursor, isVault);
    }

    /**
     * Forgets the cached column positions, for a cursor with another column layout.
     */
    public static void resetColumnIndexes() {
        // The chained assignments set every cached position back to -1, so the next cursor read
        // looks each column up again.
        idIndex = titleIndex = displayNameIndex = mimeTypeIndex = dataIndex = -1;
        bucketIdIndex = bucketNameIndex = dateTakenIndex = dateAddedIndex = dateModifiedIndex = -1;
        sizeIndex = widthIndex = heightIndex = orientationIndex = -1;
        latitudeIndex = longitudeIndex = dateExpiresIndex = -1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the base fields to match the read order of the parcel constructor.
        parcel.writeInt(orientation);
    }

    @Override
    public Uri getCollectionUri() {
        // MediaItem's getUri, getContentUri, syncWith and delete use this collection to address
        // the image's row.
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public MediaItem copy() {
        return new ImageItem(this);
    }

    /**
     * Values for a media store insert or update. Location goes only below API 29 and _data only
     * below API 30; a zero bucket id drops _id.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _id is put first, so the zero-bucket branch can take it out again; with bucketId 0, the
        // result holds neither _id nor bucket_id.
        values.put("_id", id);
        values.put("title", title);
        values.put("_display_name", displayName);
        values.put("mime_type", mimeType);
        if (bucketId != 0) {
            values.put("bucket_id", bucketId);
        } else {
            values.remove("_id");
        }
        values.put("bucket_display_name", bucketDisplayName);
        values.put("datetaken", dateTaken);
        values.put("date_added", dateAdded);
        values.put("date_modified", dateModified);
        values.put("width", width);
        values.put("height", height);
        if (Build.VERSION.SDK_INT < 29) {
            values.put("latitude", latitude);
            values.put("longitude", longitude);
        }
        values.put("orientation", orientation);
        values.put("_size", size);
        if (Build.VERSION.SDK_INT < 30) {
            values.put("_data", path);
        }
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals already checks that the classes match, and && stops before the cast when it
        // fails, so the cast cannot throw.
        return super.equals(obj) && ((ImageItem) obj).orientation == orientation;
    }

    @Override
    public int hashCode() {
        // Orientation stays out of the hash, which still agrees with equals because equal items
        // already share class and id.
        return super.hashCode();
    }
}
