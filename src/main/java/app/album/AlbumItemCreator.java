/*
 * Builds image items from MediaStore-style cursor rows and from Parcels. createFromCursor first
 * caches column indexes in static fields of ImageItem and then reads one row. It fills gaps in the
 * modification date and size from the file on disk, derives a taken date, swaps width and height
 * for sideways orientations, and marks vault rows as recycled with an expiry time. An index is
 * filled only while it still holds -1, so later cursors must share the first cursor's column
 * layout.
 */
package app.album;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import java.io.File;

public final class AlbumItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
       m0_2.i(parcel,"parcel");
        // Creation from a Parcel always produces an ImageItem.
        return new ImageItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ImageItem[size];
    }

    public static ImageItem createFromCursor(Cursor cursor, boolean isVault) {
        m0_2.i(cursor, "cursor");
        try {
            ImageItem item = null;

            cacheColumnIndexes(cursor, isVault);
            int mediaId = cursor.getInt(ImageItem.idIndex);
            String title = cursor.getString(ImageItem.titleIndex);
            String displayName = cursor.getString(ImageItem.displayNameIndex);
            String mimeType = cursor.getString(ImageItem.mimeTypeIndex);
            String filePath = cursor.getString(ImageItem.dataIndex);
            int bucketId = cursor.getInt(ImageItem.bucketIdIndex);
            String albumName = cursor.getString(ImageItem.bucketNameIndex);
            long dateTaken = cursor.getLong(ImageItem.dateTakenIndex);
            long dateAdded = cursor.getLong(ImageItem.dateAddedIndex);
            long dateModified = cursor.getLong(ImageItem.dateModifiedIndex);

            int fileSize = cursor.getInt(ImageItem.sizeIndex);
            int width = cursor.getInt(ImageItem.widthIndex);
            int height = cursor.getInt(ImageItem.heightIndex);
            int orientation = cursor.getInt(ImageItem.orientationIndex);

            // With a file path, a zero modification date is replaced by the file's lastModified
            // value when the file exists, and a non-positive size is replaced by the file length
            // cast to int.
            if (filePath != null) {

                File file = new File(filePath);
                if (dateModified == 0 && file.exists()) {
                    dateModified = file.lastModified();
                }
                if (fileSize <= 0)
                    fileSize = (int) file.length();
            }

            // pad the modification time to 13 digits when no taken date is stored
            if (dateTaken <= 0) {
                // Example: a dateModified of 1700000000 has 10 digits, so n is 3 and dateTaken
                // becomes 1700000000000. A 13-digit value is copied as it is, and a longer one
                // leaves dateTaken unchanged.
                int n = 13 - String.valueOf(dateModified).length();
                if (n > 0) {
                    dateTaken = dateModified * (long) Math.pow(10, n);
                } else if (n == 0)
                    dateTaken = dateModified;
            }

            double latitude = 0;
            double longitude = 0;

            if (Build.VERSION.SDK_INT < 29) { // location columns are only read below API 29
                latitude = (double) cursor.getDouble(ImageItem.latitudeIndex);
                longitude = (double) cursor.getDouble(ImageItem.longitudeIndex);
            }

            // Orientation is in degrees, so 90 and 270 give an odd quotient and swap the
            // dimensions while 0 and 180 keep them. For example, a 4000x3000 row at 90 becomes
            // width 3000 and height 4000.
            if ((orientation / 90) % 2 == 1) {
                int temp = width;
                width = height;
                height = temp;
            }

            item = new ImageItem(mediaId);
            item.title = title;
            item.displayName = displayName;
            item.mimeType = mimeType;
            item.bucketId = bucketId;
            item.bucketDisplayName = albumName;
            item.dateTaken = dateTaken;
            item.dateAdded = dateAdded;
            item.dateModified = dateModified;
            item.width = width;
            item.height = height;
            item.orientation = orientation;
            item.size = fileSize;
            item.path = filePath;

            // Latitude and longitude are set only below API 29, which matches the indexes cached
            // for them.
            if (Build.VERSION.SDK_INT < 29) {

                item.latitude = latitude;
                item.longitude = longitude;
            }

            if (isVault) {
                item.isRecycled = true;
                // The expiry column is scaled by 1000, and the long literal keeps the product from
                // overflowing int; for example, 1700000000 becomes 1700000000000.
                item.recycledDate = cursor.getInt(ImageItem.dateExpiresIndex) * 1000L;
            }


            return item;

        } catch (IllegalStateException e){
            y61.y("IllegalStateException ", e.getMessage(), "msg");
        } catch (CursorIndexOutOfBoundsException exception){
            y61.y("CursorIndexOutOfBoundsException  ", exception.getMessage(), "msg");
        } catch (NullPointerException exception){
            y61.y("NullPointerException ", exception.getMessage(), "msg");
        } catch (ArrayIndexOutOfBoundsException exception){
            y61.y("ArrayIndexOutOfBoundsException ", exception.getMessage(), "msg");
        }

        return null;
    }

    /**
     * Each index is looked up only while it still holds -1, so the first cursor decides the
     * indexes for later calls. A column the cursor lacks stays -1 and is looked up again on the
     * next call.
     */
    public static void cacheColumnIndexes(Cursor cursor, boolean isVault) {
        if (ImageItem.idIndex == -1) {
            ImageItem.idIndex = cursor.getColumnIndex("_id");
        }

        if (ImageItem.titleIndex == -1) {
            ImageItem.titleIndex = cursor.getColumnIndex("title");
        }

        if (ImageItem.displayNameIndex == -1) {
            ImageItem.displayNameIndex = cursor.getColumnIndex("_display_name");
        }

        if (ImageItem.mimeTypeIndex == -1) {
            ImageItem.mimeTypeIndex = cursor.getColumnIndex("mime_type");
        }

        if (ImageItem.dataIndex == -1) {
            ImageItem.dataIndex = cursor.getColumnIndex("_data");
        }

        if (ImageItem.bucketIdIndex == -1) {
            ImageItem.bucketIdIndex = cursor.getColumnIndex("bucket_id");
        }

        if (ImageItem.bucketNameIndex == -1) {
            ImageItem.bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
        }

        if (ImageItem.dateTakenIndex == -1) {
            ImageItem.dateTakenIndex = cursor.getColumnIndex("datetaken");
        }

        if (ImageItem.dateAddedIndex == -1) {
            ImageItem.dateAddedIndex = cursor.getColumnIndex("date_added");
        }

        if (ImageItem.dateModifiedIndex == -1) {
            ImageItem.dateModifiedIndex = cursor.getColumnIndex("date_modified");
        }
        if (ImageItem.sizeIndex == -1) {
            ImageItem.sizeIndex = cursor.getColumnIndex("_size");
        }
        if (ImageItem.widthIndex == -1) {
            ImageItem.widthIndex = cursor.getColumnIndex("width");
        }

        if (ImageItem.heightIndex == -1) {
            ImageItem.heightIndex = cursor.getColumnIndex("height");
        }

        if (ImageItem.orientationIndex == -1) {
            ImageItem.orientationIndex = cursor.getColumnIndex("orientation");
        }

        // The location indexes are cached only below API 29 and the expiry index only for vault
        // cursors, which are the only cases where they are read.
        if (Build.VERSION.SDK_INT < 29) {
            if (ImageItem.latitudeIndex == -1) {
                ImageItem.latitudeIndex = cursor.getColumnIndex("latitude");
            }

            if (ImageItem.longitudeIndex == -1) {
                ImageItem.longitudeIndex = cursor.getColumnIndex("longitude");
            }
        }

        if (isVault) {
            if (ImageItem.dateExpiresIndex == -1) {
                ImageItem.dateExpiresIndex = cursor.getColumnIndex("date_expires");
            }
        }

    }


}
