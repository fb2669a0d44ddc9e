/*
 * Builds VideoItems two ways: from a Parcel for Android's Parcelable machinery, and from the
 * current row of a media-store cursor. Column positions live in static fields shared by every
 * call. createFromCursor first calls cacheColumnIndexes, which looks up only positions still at
 * -1, then reads the row through them, so a cursor with another column order needs
 * resetColumnIndexes beforehand. Reading a row also fills gaps in size and dates from the file on
 * disk and scales the taken time to milliseconds.
 */
package app.album;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;

/**
 * Parcel creator of VideoItem, and the reader of one media store video row.
 */
public final class VideoItemMapper implements Parcelable.Creator<VideoItem> {

    // Column positions are cached like ImageItem's: every cursor read here must have the layout
    // of the first one, or resetColumnIndexes must run before it.
    private static int idIndex = -1;
    private static int titleIndex = -1;
    private static int displayNameIndex = -1;
    private static int mimeTypeIndex = -1;
    private static int dataIndex = -1;
    private static int bucketIdIndex = -1;
    private static int bucketNameIndex = -1;
    private static int dateTakenIndex = -1;
    private static int dateAddedIndex = -1;
    private static int dateModifiedIndex = -1;
    private static int sizeIndex = -1;
    private static int widthIndex = -1;
    private static int heightIndex = -1;
    private static int resolutionIndex = -1;
    private static int durationIndex = -1;
    /**
     * Looked up only below API 29; from API 29 on these stay -1 and are never read.
     */
    private static int latitudeIndex = -1;
    private static int longitudeIndex = -1;
    /**
     * Looked up only on a vault read, so it stays -1 after ordinary reads and is resolved on the
     * first vault cursor.
     */
    private static int dateExpiresIndex = -1;

    @Override
    public VideoItem createFromParcel(Parcel parcel) {
        return new VideoItem(parcel);
    }

    @Override
    public VideoItem[] newArray(int size) {
        return new VideoItem[size];
    }

    /**
     * Reads the cursor's current row. MPEG program streams (video/mp2p or .mpg) are skipped, and a
     * row that cannot be read gives null. A zero modified time falls back to the file's, a
     * missing taken time to the modified time padded to 13 digits (milliseconds). For trashed
     * rows (isVault) the item is marked recycled, its date taken from date_expires (seconds).
     */
    public static VideoItem createFromCursor(Cursor cursor, boolean isVault) {
        try {
            cacheColumnIndexes(cursor, isVault);
            String mimeType = cursor.getString(mimeTypeIndex);
            String displayName = cursor.getString(displayNameIndex);
            // The type check comes before the other reads, so a skipped row costs only two column
            // reads.
            if ("video/mp2p".equals(mimeType)
                    || (displayName != null && displayName.toLowerCase().endsWith(".mpg"))) {
                return null;
            }
            int id = cursor.getInt(idIndex);
            String path = cursor.getString(dataIndex);
            String title = cursor.getString(titleIndex);
            int bucketId = cursor.getInt(bucketIdIndex);
            String bucketName = cursor.getString(bucketNameIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);
            long dateAdded = cursor.getLong(dateAddedIndex);
            long dateModified = cursor.getLong(dateModifiedIndex);
            long size = cursor.getLong(sizeIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            String resolution = cursor.getString(resolutionIndex);
            long duration = cursor.getLong(durationIndex);

            if (path != null) {
                File file = new File(path);
                // The fallback applies only when the store gave 0 and the file is present;
                // File.lastModified is in milliseconds.
                if (dateModified == 0 && file.exists()) {
                    dateModified = file.lastModified();
                }
                if (size <= 0) {
                    // File.length gives 0 for a missing file, so a missing file leaves size at 0.
                    size = file.length();
                }
            }
            if (dateTaken <= 0) {
                // Pads by digit count: a dateModified of 1600000000 (10 digits) gives n = 3 and a
                // dateTaken of 1600000000000. A 13-digit value is copied as is, and with more than
                // 13 digits dateTaken keeps the value read. A dateModified of 0 has one digit, so
                // n = 12 and dateTaken stays 0.
                int n = 13 - String.valueOf(dateModified).length();
                if (n > 0) {
                    dateTaken = dateModified * (long) Math.pow(10, n);
                } else if (n == 0) {
                    dateTaken = dateModified;
                }
            }

            VideoItem item = new VideoItem(id);
            item.title = title;
            item.displayName = displayName;
            item.mimeType = mimeType;
            item.bucketId = bucketId;
            item.bucketDisplayName = bucketName;
            item.dateTaken = dateTaken;
            item.dateAdded = dateAdded;
            item.dateModified = dateModified;
            item.width = width;
            item.height = height;
            item.resolution = resolution;
            // Matches the projection, which holds latitude and longitude only below API 29.
            if (Build.VERSION.SDK_INT < 29) {
                item.latitude = cursor.getDouble(latitudeIndex);
                item.longitude = cursor.getDouble(longitudeIndex);
            }
            item.duration = duration;
            item.size = size;
            item.path = path;
            if (isVault) {
                item.isRecycled = true;
                // Seconds become milliseconds in long arithmetic through 1000L, so 1700000000
                // becomes 1700000000000 without int overflow.
                item.recycledDate = cursor.getInt(dateExpiresIndex) * 1000L;
            }
            return item;
        } catch (IllegalStateException | CursorIndexOutOfBoundsException e) {
            Log.e("VideoItem", e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return null;
    }

    /**
     * A position whose column was absent stays -1 and is looked up again on the next call.
     */
    public static void cacheColumnIndexes(Cursor cursor, boolean isVault) {
        if (idIndex == -1) idIndex = cursor.getColumnIndex("_id");
        if (titleIndex == -1) titleIndex = cursor.getColumnIndex("title");
        if (displayNameIndex == -1) displayNameIndex = cursor.getColumnIndex("_display_name");
        if (mimeTypeIndex == -1) mimeTypeIndex = cursor.getColumnIndex("mime_type");
        if (dataIndex == -1) dataIndex = cursor.getColumnIndex("_data");
        if (bucketIdIndex == -1) bucketIdIndex = cursor.getColumnIndex("bucket_id");
        if (bucketNameIndex == -1) bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
        if (dateTakenIndex == -1) dateTakenIndex = cursor.getColumnIndex("datetaken");
        if (dateAddedIndex == -1) dateAddedIndex = cursor.getColumnIndex("date_added");
        if (dateModifiedIndex == -1) dateModifiedIndex = cursor.getColumnIndex("date_modified");
        if (sizeIndex == -1) sizeIndex = cursor.getColumnIndex("_size");
        if (widthIndex == -1) widthIndex = cursor.getColumnIndex("width");
        if (heightIndex == -1) heightIndex = cursor.getColumnIndex("height");
        if (resolutionIndex == -1) resolutionIndex = cursor.getColumnIndex("resolution");
        if (durationIndex == -1) durationIndex = cursor.getColumnIndex("duration");
        if (Build.VERSION.SDK_INT < 29) {
            if (latitudeIndex == -1) latitudeIndex = cursor.getColumnIndex("latitude");
            if (longitudeIndex == -1) longitudeIndex = cursor.getColumnIndex("longitude");
        }
        if (isVault && dateExpiresIndex == -1) {
            dateExpiresIndex = cursor.getColumnIndex("date_expires");
        }
    }

    public static void resetColumnIndexes() {
        // Setting every position back to -1 makes the next cacheColumnIndexes call look all of
        // them up on the new cursor.
        idIndex = titleIndex = displayNameIndex = mimeTypeIndex = dataIndex = -1;
        bucketIdIndex = bucketNameIndex = dateTakenIndex = dateAddedIndex = dateModifiedIndex = -1;
        sizeIndex = widthIndex = heightIndex = resolutionIndex = durationIndex = -1;
        latitudeIndex = longitudeIndex = dateExpiresIndex = -1;
    }
}
