/*
 * Represents one image row from MediaStore. The nested Creator's fromCursor turns a cursor row
 * into an ImageItem, filling a missing modification time, size or date taken from the file on disk
 * and swapping width and height for sideways images; toContentValues maps the fields back to
 * MediaStore columns. Creator keeps column indices in its own fields, so the single CREATOR
 * instance reuses them across calls until resetColumnIndices is called. The URI properties and
 * getUriForContext return a file, FileProvider or content URI depending on the moved and inTrash
 * flags, and parcelling adds orientation after the parent's fields.
 */
package com.fenvaro.photos.gallery.data.bean

import utils.LogUtils
import utils.SdkUtils

import com.bumptech.glide.signature.MediaStoreSignature

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File

import kotlin.math.pow

open class ImageItem : MediaItem {
    /**
     * Orientation in degrees, read from the ORIENTATION column; it feeds equals, the parcel, the
     * Glide signature and the width/height swap in fromCursor.
     */
    var orientation = 0

    /**
     * Copy constructor behind copyItem and clone: the parent copies its own fields, and this one
     * adds orientation.
     */
    constructor(other: ImageItem) : super(other) {
        orientation = other.orientation
    }

    constructor(mediaId: Int) : super(mediaId)

    /**
     * Reads in the same order writeToParcel writes, parent fields first and then orientation;
     * changing either side alone shifts every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        orientation = parcel.readInt()
    }

    override fun clone(): Any {
        return copyItem()
    }

    override fun copyItem(): MediaItem {
        return ImageItem(this)
    }

    override fun toContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.ImageColumns._ID, mediaId)
        contentValues.put(MediaStore.Images.ImageColumns.TITLE, title)
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, directory)
        if (Math.abs(bucketId) > 0) {
            contentValues.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketId)
        } else {
            contentValues.remove(MediaStore.Images.ImageColumns._ID)
        }
        contentValues.put(
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, albumName
        )
        contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken)
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateAdded)
        contentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateModified)
        contentValues.put(MediaStore.Images.ImageColumns.WIDTH, width)
        contentValues.put(MediaStore.Images.ImageColumns.HEIGHT, height)
        // Latitude and longitude are written only below API 29; fromCursor reads them under the
        // same check.
        if (Build.VERSION.SDK_INT < 29) {
            contentValues.put(MediaStore.Images.ImageColumns.LATITUDE, latitude)
            contentValues.put(MediaStore.Images.ImageColumns.LONGITUDE, longitude)
        }
        contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation)
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, rotation)
        // The file path column is written only below API 30.
        if (Build.VERSION.SDK_INT < 30) {
            contentValues.put(MediaStore.Images.ImageColumns.DATA, filePath)
        }
        return contentValues
    }

    /**
     * Content URI of this single row: the external images collection with mediaId appended as the
     * last path segment, so id 42 gives .../images/media/42.
     */
    override val baseUri: Uri get() {
        return Uri.withAppendedPath(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString()
        )
    }

    /**
     * The collection URI itself, with no id appended.
     */
    override val insertUri: Uri get() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * A moved item points at a file URI of originalPath. A trashed item gets its content URI when
     * MediaStore trash is supported and a file URI of trashPath otherwise. Any other item gets its
     * content URI. The result is null when the path that the chosen branch needs is null.
     */
    override val externalUri: Uri? get() {
        var uri: Uri?
        if (moved) {
            val originalFile = originalPath ?: return null
            uri = Uri.fromFile(File(originalFile))
        } else if (inTrash) {
            if (SdkUtils.isMediaStoreTrashSupported()) {
                uri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
            } else {
                val trashFile = trashPath ?: return null
                uri = Uri.fromFile(File(trashFile))
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        }
        return uri
    }

    /**
     * Glide cache key built from the MIME type (held in directory by fromCursor), dateModified and
     * orientation, so a change to any of the three gives a new key.
     */
    override val mediaInfo: MediaStoreSignature get() {
        return MediaStoreSignature(directory, dateModified, orientation)
    }

    /**
     * Removes the MediaStore row matching mediaId and then the file at filePath. The return value
     * reflects only the file step: false when filePath is null or an existing file cannot be
     * deleted, true otherwise, even when the resolver call threw.
     */
    fun delete(resolver: ContentResolver): Boolean {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var deletedRows: Int
        try {
            // The selection binds the id through a "?" placeholder, filled by the argument array
            // below.
            val idArray = buildString {
                append("_id=?")
            }
            deletedRows = resolver.delete(
                uri, idArray,
                arrayOf(mediaId.toString())
            )
        } catch (e: Exception) {
            LogUtils.log("ImageItem","An unknown exception occurred while deleting the image.")
            LogUtils.log("ImageItem",e.message ?: "")
            deletedRows = -1
        }
        // -1 can only come from the catch block above, because the resolver returns a row count.
        if (deletedRows == -1) {
            LogUtils.log("ImageItem","RemoteException 2 delete : $filePath")
        }
        val path = filePath
        if (path == null) {
            return false
        } else {
            val file = File(path)
            // A file that is already absent counts as deleted.
            if (file.exists() && !file.delete()) {
                LogUtils.log("ImageItem","File.delete failed : $path")
                return false
            }
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        // Adds an orientation match on top of the parent's equality only when other is an
        // ImageItem; otherwise the parent's answer stands.
        val equal: Boolean = super.equals(other)
        return if (equal && other is ImageItem) {
            other.orientation == orientation
        } else {
            equal
        }
    }

    /**
     * Follows the same branches as externalUri, but file paths are wrapped by FileProvider under
     * the authority "<packageName>.fileprovider". Those two branches need a non-null context,
     * because context!! throws otherwise. A trashed item with no MediaStore trash and a null
     * trashPath yields null.
     */
    override fun getUriForContext(context: Context?): Uri? {
        var uriForContext: Uri? = null
        if (moved) {
            val originalFile = originalPath ?: return null
            uriForContext =
                FileProvider.getUriForFile(context!!, """${context.packageName}.fileprovider""",
                    File(originalFile)
                )
        } else if (inTrash) {
            if (SdkUtils.isMediaStoreTrashSupported()) {
                uriForContext = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
            } else {
                val trashFile = trashPath
                if (trashFile != null) {
                    uriForContext =
                        FileProvider.getUriForFile(context!!, """${context.packageName}.fileprovider""",
                            File(trashFile)
                        )
                }
            }
        } else {
            uriForContext = Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString()
            )
        }
        return uriForContext
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parent writes first so that the parcel constructor can read orientation last.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(orientation)
    }

    /**
     * Besides creating items from parcels, this instance holds the cursor column-index cache
     * shared by every fromCursor call made through it.
     */
    class Creator : Parcelable.Creator<ImageItem> {
        override fun createFromParcel(parcel: Parcel): ImageItem {
            return ImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ImageItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds an item from the cursor's current row, or returns null if the row cannot be read.
         */
        fun fromCursor(cursor: Cursor, isSafeItem: Boolean = false): ImageItem? {
            // The index cache is filled only for slots that are still -1. A cursor whose column
            // order differs from the cached one needs resetColumnIndices first, or values are read
            // from the wrong columns.
            try {
                cacheColumnIndices(cursor, isSafeItem)
                val mediaId = cursor.getInt(idIndex)
                val title = cursor.getString(titleIndex)
                val fileName = cursor.getString(displayNameIndex)
                val directory = cursor.getString(mimeTypeIndex)
                val filePath = cursor.getString(dataIndex)
                val bucketId = cursor.getInt(bucketIdIndex)
                val albumName = cursor.getString(bucketDisplayNameIndex)
                var dateTaken = cursor.getLong(dateTakenIndex)
                val dateAdded = cursor.getLong(dateAddedIndex)
                var dateModified = cursor.getLong(dateModifiedIndex)
                var rotation = cursor.getLong(sizeIndex)
                var width = cursor.getInt(widthIndex)
                var height = cursor.getInt(heightIndex)
                val orientation = cursor.getInt(orientationIndex)
                // With a path, fallbacks come from the file: a zero modification time becomes the
                // file's lastModified, and a non-positive size becomes its length in bytes.
                if (filePath != null) {
                    val file = File(filePath)
                    if (dateModified == 0L && file.exists()) {
                        dateModified = file.lastModified()
                    }
                    if (rotation <= 0) {
                        rotation = file.length()
                    }
                }
                // Without a date taken, pad the modification time to 13 digits (milliseconds)
                if (dateTaken <= 0) {
                    // Example: dateModified 1234567890 has 10 digits, so 3 zeros are added and
                    // dateTaken becomes 1234567890000. With more than 13 digits dateTaken keeps
                    // its non-positive value, and a dateModified of 0 stays 0.
                    val needAddZeroCount: Int = 13 - dateModified.toString().length
                    if (needAddZeroCount > 0) {
                        dateTaken = dateModified * 10.0.pow(needAddZeroCount).toLong()
                    } else if (needAddZeroCount == 0) {
                        dateTaken = dateModified
                    }
                }

                // Images turned by 90 or 270 degrees swap width and height
                if (orientation / 90 % 2 == 1) {
                    // 90/90 = 1 and 270/90 = 3 are odd, so they swap; 0 and 180 give 0 and 2 and
                    // keep the sizes.
                    val tempWidth = width
                    width = height
                    height = tempWidth
                }
                val imageItem = ImageItem(mediaId)
                imageItem.title = title
                imageItem.fileName = fileName
                imageItem.directory = directory
                imageItem.bucketId = bucketId
                imageItem.albumName = albumName
                imageItem.dateTaken = dateTaken
                imageItem.dateAdded = dateAdded
                imageItem.dateModified = dateModified
                imageItem.width = width
                imageItem.height = height
                imageItem.orientation = orientation
                imageItem.rotation = rotation
                imageItem.filePath = filePath
                if (Build.VERSION.SDK_INT < 29) {
                    imageItem.latitude = cursor.getDouble(latitudeIndex)
                    imageItem.longitude = cursor.getDouble(longitudeIndex)
                }
                // Items from the trash query are flagged as trashed, and the DATE_EXPIRES value
                // goes into orderIndex. dateExpiresIndex is cached only when isSafeItem is true.
                if (isSafeItem) {
                    imageItem.inTrash = true
                    imageItem.orderIndex = cursor.getInt(dateExpiresIndex)
                    // The expiry value times 1000, with a Long multiplier so the product is
                    // computed as a Long and cannot overflow Int.
                    imageItem.trashTime = imageItem.orderIndex * 1000L
                }
                return imageItem
            } catch (e: IllegalStateException) {
                LogUtils.log("ImageItem","IllegalStateException " + e.message)
            } catch (e: CursorIndexOutOfBoundsException) {
                LogUtils.log("ImageItem","CursorIndexOutOfBoundsException  " + e.message)
            } catch (e: NullPointerException) {
                LogUtils.log("ImageItem","NullPointerException " + e.message)
            } catch (e: ArrayIndexOutOfBoundsException) {
                LogUtils.log("ImageItem","ArrayIndexOutOfBoundsException " + e.message)
            }
            return null
        }

        /**
         * Column-index cache: -1 means not looked up yet or not found, because getColumnIndex also
         * returns -1 for a missing column, so missing columns are looked up again on every call.
         */
        private var idIndex = -1

        private var titleIndex = -1

        private var displayNameIndex = -1

        private var mimeTypeIndex = -1

        private var dataIndex = -1

        private var bucketIdIndex = -1

        private var bucketDisplayNameIndex = -1

        private var dateTakenIndex = -1

        private var dateAddedIndex = -1

        private var dateModifiedIndex = -1

        private var sizeIndex = -1

        private var widthIndex = -1

        private var heightIndex = -1

        private var orientationIndex = -1

        private var latitudeIndex = -1

        private var longitudeIndex = -1

        private var dateExpiresIndex = -1

        /**
         * Looks up only the indices still at -1, so after the first row each call costs a few
         * comparisons. Location columns are looked up only below API 29, and the expiry column
         * only for trash items.
         */
        fun cacheColumnIndices(cursor: Cursor, isSafeItem: Boolean) {
            if (idIndex == -1) {
                idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            }
            if (titleIndex == -1) {
                titleIndex = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
            }
            if (displayNameIndex == -1) {
                displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            }
            if (mimeTypeIndex == -1) {
                mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
            }
            if (dataIndex == -1) {
                dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            }
            if (bucketIdIndex == -1) {
                bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
            }
            if (bucketDisplayNameIndex == -1) {
                bucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            }
            if (dateTakenIndex == -1) {
                dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            }
            if (dateAddedIndex == -1) {
                dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
            }
            if (dateModifiedIndex == -1) {
                dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
            }
            if (sizeIndex == -1) {
                sizeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)
            }
            if (widthIndex == -1) {
                widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
            }
            if (heightIndex == -1) {
                heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)
            }
            if (orientationIndex == -1) {
                orientationIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            }
            if (Build.VERSION.SDK_INT < 29) {
                if (latitudeIndex == -1) {
                    latitudeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)
                }
                if (longitudeIndex == -1) {
                    longitudeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)
                }
            }
            if (isSafeItem && dateExpiresIndex == -1) {
                dateExpiresIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_EXPIRES)
            }
        }

        /**
         * Sets every cached index back to -1 so the next fromCursor call looks up all columns
         * again; call it before reading a cursor with a different column layout.
         */
        fun resetColumnIndices() {
            idIndex = -1
            titleIndex = -1
            displayNameIndex = -1
            mimeTypeIndex = -1
            dataIndex = -1
            bucketIdIndex = -1
            bucketDisplayNameIndex = -1
            dateTakenIndex = -1
            dateAddedIndex = -1
            dateModifiedIndex = -1
            sizeIndex = -1
            widthIndex = -1
            heightIndex = -1
            orientationIndex = -1
            latitudeIndex = -1
            longitudeIndex = -1
            dateExpiresIndex = -1
        }

        /**
         * Copied from projection once, when this Creator is constructed; later changes to the
         * mutable list do not reach this array.
         */
        val projectionArray: Array<String> = projection.toTypedArray()

        companion object {
            // Columns to query for fromCursor. When MediaStore trash is supported, DATE_EXPIRES is
            // appended; otherwise latitude and longitude are appended.
            val projection: MutableList<String> = mutableListOf(
                BaseColumns._ID, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.Media.DATA
            ).apply {
                if (SdkUtils.isMediaStoreTrashSupported()) {
                    add(MediaStore.MediaColumns.DATE_EXPIRES)
                } else if (!SdkUtils.isMediaStoreTrashSupported()) {
                    add(MediaStore.Images.ImageColumns.LATITUDE)
                    add(MediaStore.Images.ImageColumns.LONGITUDE)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
