package app.album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.media.dao.AppDatabase;

import java.io.File;
import java.util.Comparator;

/**
 * One image or video of the device's media store, as kept in the app's own index (the ImageItem
 * and VideoItem tables of cgallery-db): the media store columns plus the app's own flags
 * (favourite, private, recycled with its date and path, place names, labels, open count).
 */
public abstract class MediaItem extends DisplayItem implements Parcelable, Cloneable, Deletable {

    /**
     * Newest first by date taken, then by larger _id, the order of
     * "ORDER BY datetaken DESC, _id DESC". A null item compares as -1 either way, so searching
     * for one gives a miss.
     */
    public static final Comparator<MediaItem> COMPARATOR = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem lhs, MediaItem rhs) {
            if (lhs == null || rhs == null) return -1;
            return lhs.compareItems(rhs);
        }
    };

    /**
     * Newest first by date taken only.
     */
    public static final Comparator<MediaItem> DATE_COMPARATOR = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem lhs, MediaItem rhs) {
            return Long.compare(rhs.dateTaken, lhs.dateTaken);
        }
    };

    public static Comparator<MediaItem> comparator() {
        return COMPARATOR;
    }

    public static Comparator<MediaItem> dateComparator() {
        return DATE_COMPARATOR;
    }

    // _id
    public int id;
    public String title;
    // _display_name
    public String displayName;
    // mime_type
    public String mimeType;
    public int width;
    public int height;
    // _size
    public long size;
    // _data
    public String path;
    // bucket_id
    public int bucketId;
    // bucket_display_name
    public String bucketDisplayName;
    public double latitude;
    public double longitude;
    public boolean favorite;
    // private: the file is moved into the vault at privatePath
    public boolean isPrivate;
    public String privatePath;
    // recycled: the file is in the recycle bin at recycleBinPath since recycledDate
    public boolean isRecycled;
    public long recycledDate;
    public String recycleBinPath;
    public String address;
    public String admin;
    public String locality;
    public String thoroughfare;
    public String countryName;
    public int clickTimes;
    public String label;
    public String tags;
    // Display strings: the recycle-bin loader fills date, time, duration and size; the time views
    // read the date line, the subtitle and the group caption.
    public String dateString;
    public String timeString;
    public String durationString;
    public String sizeString;
    public String dateText;
    public String subTitle;
    public String groupTitle;

    protected MediaItem() {
    }

    public MediaItem(int id) {
        this.id = id;
    }

    /**
     * Copies every field of other; a null other leaves the defaults.
     */
    public MediaItem(MediaItem other) {
        if (other == null) {
            return;
        }
        this.dateTaken = other.dateTaken;
        this.dateAdded = other.dateAdded;
        this.dateModified = other.dateModified;
        this.mediaYear = other.mediaYear;
        this.mediaMonth = other.mediaMonth;
        this.mediaDay = other.mediaDay;
        this.mediaTimelineMonth = other.mediaTimelineMonth;
        this.section = other.section;
        this.id = other.id;
        this.title = other.title;
        this.displayName = other.displayName;
        this.mimeType = other.mimeType;
        this.width = other.width;
        this.height = other.height;
        this.size = other.size;
        this.path = other.path;
        this.bucketId = other.bucketId;
        this.bucketDisplayName = other.bucketDisplayName;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.favorite = other.favorite;
        this.isPrivate = other.isPrivate;
        this.privatePath = other.privatePath;
        this.isRecycled = other.isRecycled;
        this.recycledDate = other.recycledDate;
        this.recycleBinPath = other.recycleBinPath;
        this.address = other.address;
        this.admin = other.admin;
        this.locality = other.locality;
        this.thoroughfare = other.thoroughfare;
        this.countryName = other.countryName;
        this.clickTimes = other.clickTimes;
        this.label = other.label;
        this.tags = other.tags;
        this.dateString = other.dateString;
        this.timeString = other.timeString;
        this.durationString = other.durationString;
        this.sizeString = other.sizeString;
        this.dateText = other.dateText;
        this.subTitle = other.subTitle;
        this.groupTitle = other.groupTitle;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected MediaItem(Parcel parcel) {
        dateTaken = parcel.readLong();
        dateAdded = parcel.readLong();
        dateModified = parcel.readLong();
        mediaYear = parcel.readString();
        mediaMonth = parcel.readString();
        mediaDay = parcel.readString();
        mediaTimelineMonth = parcel.readString();
        section = parcel.readString();
        id = parcel.readInt();
        title = parcel.readString();
        displayName = parcel.readString();
        mimeType = parcel.readString();
        width = parcel.readInt();
        height = parcel.readInt();
        size = parcel.readLong();
        path = parcel.readString();
        bucketId = parcel.readInt();
        bucketDisplayName = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        favorite = parcel.readByte() != 0;
        isPrivate = parcel.readByte() != 0;
        privatePath = parcel.readString();
        isRecycled = parcel.readByte() != 0;
        recycledDate = parcel.readLong();
        recycleBinPath = parcel.readString();
        address = parcel.readString();
        admin = parcel.readString();
        locality = parcel.readString();
        thoroughfare = parcel.readString();
        countryName = parcel.readString();
        clickTimes = parcel.readInt();
        label = parcel.readString();
        tags = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(dateTaken);
        parcel.writeLong(dateAdded);
        parcel.writeLong(dateModified);
        parcel.writeString(mediaYear);
        parcel.writeString(mediaMonth);
        parcel.writeString(mediaDay);
        parcel.writeString(mediaTimelineMonth);
        parcel.writeString(section);
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(displayName);
        parcel.writeString(mimeType);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(size);
        parcel.writeString(path);
        parcel.writeInt(bucketId);
        parcel.writeString(bucketDisplayName);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeByte((byte) (favorite ? 1 : 0));
        parcel.writeByte((byte) (isPrivate ? 1 : 0));
        parcel.writeString(privatePath);
        parcel.writeByte((byte) (isRecycled ? 1 : 0));
        parcel.writeLong(recycledDate);
        parcel.writeString(recycleBinPath);
        parcel.writeString(address);
        parcel.writeString(admin);
        parcel.writeString(locality);
        parcel.writeString(thoroughfare);
        parcel.writeString(countryName);
        parcel.writeInt(clickTimes);
        parcel.writeString(label);
        parcel.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The media store collection of this kind (images or videos).
     */
    public abstract Uri getCollectionUri();

    public abstract MediaItem copy();

    public abstract ContentValues toContentValues();

    @Override
    public Object clone() {
        return copy();
    }

    public String getPath() {
        return path;
    }

    /**
     * Where the item's bytes are now: a private item is read from its vault file, a recycled one
     * from its media store row where MediaStore keeps trash (API 30 and later) and from its
     * recycle bin file below that; any other item from its media store row.
     */
    public Uri getUri() {
        if (isPrivate) {
            return privatePath != null ? Uri.fromFile(new File(privatePath)) : null;
        }
        if (isRecycled && Build.VERSION.SDK_INT < 30) {
            return recycleBinPath != null ? Uri.fromFile(new File(recycleBinPath)) : null;
        }
        return Uri.withAppendedPath(getCollectionUri(), String.valueOf(id));
    }

    /**
     * Like getUri, but files are handed out through the app's FileProvider so that other apps
     * can open them.
     */
    public Uri getContentUri(Context context) {
        String file = null;
        if (isPrivate) {
            file = privatePath;
        } else if (isRecycled && Build.VERSION.SDK_INT < 30) {
            file = recycleBinPath;
        } else {
            return Uri.withAppendedPath(getCollectionUri(), String.valueOf(id));
        }
        if (file == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));
    }

    /**
     * Re-reads the item's media store row and takes its current store columns (path, names,
     * size, dates, bucket), keeping the app's own flags. When something changed, the item's row
     * in cgallery-db is rewritten and true is returned; an item no longer in the store is left as
     * it is.
     */
    public boolean syncWith(ContentResolver resolver, AppDatabase database) {
        boolean video = this instanceof VideoItem;
        MediaItem fresh = null;
        Cursor cursor = resolver.query(Uri.withAppendedPath(getCollectionUri(), String.valueOf(id)),
                video ? VideoItem.PROJECTION : ImageItem.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    fresh = video ? VideoItem.createFromCursor(cursor, false) : ImageItem.createFromCursor(cursor, false);
                }
            } finally {
                cursor.close();
                if (!video) {
                    ImageItem.resetColumnIndexes();
                }
            }
        }
        if (fresh == null || (TextUtils.equals(path, fresh.path) && TextUtils.equals(displayName, fresh.displayName)
                && size == fresh.size && dateModified == fresh.dateModified && bucketId == fresh.bucketId)) {
            return false;
        }
        path = fresh.path;
        displayName = fresh.displayName;
        title = fresh.title;
        mimeType = fresh.mimeType;
        width = fresh.width;
        height = fresh.height;
        size = fresh.size;
        bucketId = fresh.bucketId;
        bucketDisplayName = fresh.bucketDisplayName;
        dateTaken = fresh.dateTaken;
        dateAdded = fresh.dateAdded;
        dateModified = fresh.dateModified;
        mediaYear = fresh.mediaYear;
        mediaMonth = fresh.mediaMonth;
        mediaDay = fresh.mediaDay;
        mediaTimelineMonth = fresh.mediaTimelineMonth;
        if (video) {
            database.updateVideo((VideoItem) this);
        } else if (this instanceof ImageItem) {
            database.updateImage((ImageItem) this);
        }
        return true;
    }

    /**
     * Deletes the media store row, then the file at path. A failed or empty provider delete
     * still counts when the file is gone afterwards; a null path gives false.
     */
    @Override
    public boolean delete(ContentResolver resolver) {
        try {
            resolver.delete(getCollectionUri(), "_id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            android.util.Log.e("MediaItem", "delete failed: " + path, e);
        }
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            android.util.Log.e("MediaItem", "File.delete failed : " + path);
            return false;
        }
        return true;
    }

    /**
     * Ties of the date order are broken by the larger id first; any other kind of item ranks
     * after this one.
     */
    @Override
    public int compareItems(DisplayItem other) {
        int order = super.compareItems(other);
        if (order == 0) {
            if (other instanceof MediaItem) {
                return Integer.compare(((MediaItem) other).id, this.id);
            }
            return 1;
        }
        return order;
    }

    /**
     * Compares identity, dates and the state flags; title, size, place and labels are ignored.
     * path counts only when the other item has one.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) obj;
        if (other.getClass() != getClass() || other.id != id) {
            return false;
        }
        if (other.path != null && !other.path.equals(path)) {
            return false;
        }
        return other.dateAdded == dateAdded
                && other.dateTaken == dateTaken
                && other.dateModified == dateModified
                && other.favorite == favorite
                && other.isPrivate == isPrivate
                && other.isRecycled == isRecycled;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().hashCode() + id;
    }
}
