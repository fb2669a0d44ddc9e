/*
 * Models one video row of the MediaStore video table and converts it between a cursor row,
 * ContentValues, a Parcel and the URIs used to open it. VideoItemCreator.fromCursor builds items
 * from a cursor, looking up column indexes once and keeping them in static fields that every later
 * call reuses until resetColumnIndexes clears them. Those indexes point into the projection
 * returned by getProjection, so queries are expected to use that projection. The URI getters pick
 * a source from the moved and inTrash flags, and the Parcel code writes and reads the inherited
 * fields before this class's own two fields.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bumptech.glide.signature.MediaStoreSignature
import files.FileUtils
import util.Logger
import util.MediaStoreUtil
import java.io.File
import kotlin.math.abs
import kotlin.math.pow

open class VideoItem : MediaItem {
    /**
     * Free-form text taken from the "resolution" column, stored unparsed and written back under
     * that same key.
     */
    var resolution: String? = null
    /** 视频时长（毫秒） */
    var duration: Long = 0L
    /**
     * Holds the signature from the last mediaInfo read; the getter overwrites it on every access
     * and never reads it back.
     */
    private var mMediaInfo: MediaStoreSignature? = null

    /**
     * Must mirror writeToParcel: the superclass consumes its fields first, then readSelf reads
     * this class's fields in the same order.
     */
    constructor(parcel: Parcel) : super(parcel) {
        readSelf(parcel)
    }

    constructor(mId: Int) : super(mId)

    /**
     * Copy constructor used by copyItem and clone; the superclass copies the shared fields and
     * only duration and resolution are copied here.
     */
    constructor(item: VideoItem) : super(item) {
        duration = item.duration
        resolution = item.resolution
    }

    override val insertUri: Uri get() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Content URI for this row, built by appending mediaId to the external video collection, for
     * example collection/42 for id 42.
     */
    override val baseUri: Uri get() {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
    }

    /**
     * Builds a new Glide signature on each call from mimeType and dateModified, with 0 as
     * orientation, so a cached thumbnail becomes stale once either value changes.
     */
    override val mediaInfo: MediaStoreSignature get() {
        mMediaInfo?.let {
            mMediaInfo = null
        }
        return MediaStoreSignature(mimeType, dateModified, 0).also { mMediaInfo = it }
    }

    /**
     * A moved item resolves to a FileProvider URI for originalPath, and a trashed one to the
     * MediaStore row under scoped storage or otherwise to trashPath. Every other item resolves to
     * the MediaStore row. The FileProvider branches need a non-null context, because context!!
     * throws on null, and they return null when the path is null.
     */
    override fun getUriForContext(context: Context?): Uri? {
        if (this.moved){
            return originalPath?.let {
                val f = File(it)
                FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", f)
            }
        } else if (inTrash) {
            if (MediaStoreUtil.isScopedStorage) {
                return Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
            }
            return trashPath?.let {
                val f = File(it)
                FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", f)
            }
        }
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
    }

    override val externalUri: Uri? get() {
        if (this.moved){
            return originalPath?.let {
                return Uri.fromFile(File(it))
            }
        } else if (inTrash) {
            if (MediaStoreUtil.isScopedStorage) {
                return Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
            }
            return trashPath?.let {
                Uri.fromFile(File(it))
            }
        }
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
    }

    override fun copyItem(): MediaItem {
        return VideoItem(this)
    }

    /**
     * Produces the column map for inserting or updating this row; the WIDTH, HEIGHT and custom
     * "resolution" keys are written as they stand.
     */
    override fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns._ID, mediaId)
        values.put(MediaStore.MediaColumns.TITLE, title)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // A zero bucketId also removes the _ID put above, so the map carries no id in that case.
        if (abs(bucketId) > 0) {
            values.put(MediaStore.MediaColumns.BUCKET_ID, bucketId)
        } else {
            values.remove(MediaStore.MediaColumns._ID)
        }
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, albumName)
        values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken)
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateModified)
        values.put(MediaStore.MediaColumns.WIDTH, width)
        values.put(MediaStore.MediaColumns.HEIGHT, height)
        values.put("resolution", resolution)
        // Location columns are written only below API 29, matching the projection and
        // initColumnIndexes, which also read them only there.
        if (Build.VERSION.SDK_INT < 29) {
            values.put(MediaStore.Video.VideoColumns.LATITUDE, latitude)
            values.put(MediaStore.Video.VideoColumns.LONGITUDE, longitude)
        }
        values.put(MediaStore.MediaColumns.DURATION, duration)
        values.put(MediaStore.MediaColumns.SIZE, rotation)
        // DATA is written only below API 30; from that level the map carries no file path.
        if (Build.VERSION.SDK_INT < 30) {
            values.put(MediaStore.MediaColumns.DATA, filePath)
        }
        return values
    }

    /**
     * Removes the MediaStore row by id and then the file at filePath. The result reflects only the
     * file step: false only when the file exists and File.delete fails. A failing resolver call is
     * logged and does not stop the file deletion.
     */
    fun deleteFile(resolver: ContentResolver): Boolean {
        var ret = 0
        try {
            ret = resolver.delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns._ID + "=?",
                arrayOf(mediaId.toString())
            )
        } catch (e: Exception) {
            ret = -1
            Logger.log(TAG, "An unknown exception occurred while deleting the video.");
            Logger.log(TAG, e.message.toString());
        }
        // ret is -1 only when the catch above ran, because ContentResolver.delete returns a row
        // count.
        if (ret == -1) {
            Logger.log(TAG, "RemoteException 2 delete : $filePath");
        }
        // File(filePath) needs a non-null path here, so filePath must be set before this method is
        // called.
        val file = File(filePath)
        if (file.exists()) {
            if (!file.delete()) {
                Logger.log(TAG, "File.delete failed : $filePath");
                return false
            }
        }
        return true
    }

    /**
     * Two VideoItems with different durations are unequal before the superclass comparison runs;
     * for any other type the result comes from super.equals alone.
     */
    override fun equals(other: Any?): Boolean {
        if (other is VideoItem) {
            if (other.duration != duration) {
                return false
            }
        }
        return super.equals(other)
    }

    /**
     * Reads duration and then resolution, the same order writeSelf writes them; changing one
     * without the other shifts every following read.
     */
    private fun readSelf(parcel: Parcel) {
        duration = parcel.readLong()
        resolution = parcel.readString()
    }

    override fun clone(): Any {
        return this.copyItem()
    }

    private fun writeSelf(out: Parcel, flags: Int) {
        out.writeLong(duration)
        out.writeString(resolution)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        writeSelf(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the Parcelable CREATOR and also as the cursor reader; its column cache lives in
     * the nested companion, so all instances share it.
     */
    class VideoItemCreator : Parcelable.Creator<VideoItem> {

        override fun createFromParcel(source: Parcel): VideoItem {
            return VideoItem(source)
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size);
        }

        /**
         * Returns null for skipped MPEG program streams and when the cursor throws
         * IllegalStateException or CursorIndexOutOfBoundsException, so callers must handle null
         * for rows that are present.
         */
        fun fromCursor(c: Cursor, requireTrashedDate: Boolean = false): VideoItem? {
            try {
                this.initColumnIndexes(c, requireTrashedDate)
                val mimeType = c.getString(mimeTypeColumn)
                val displayName = c.getString(displayNameColumn)
                // MPEG program streams are skipped
                if ("video/mp2p" == mimeType || "mpg" == FileUtils.getFileExtension(displayName)) {
                    return null
                }
                val id = c.getInt(idColumn)
                val filePath = c.getString(dataColumn)
                val title = c.getString(titleColumn)

                val bucketId: Int = c.getInt(bucketIdColumn)
                val albumName = c.getString(bucketNameColumn)

                var dateTaken: Long = c.getLong(dateTakenColumn)
                val dateAdded: Long = c.getLong(dateAddedColumn)
                var dateModified: Long = c.getLong(dateModifiedColumn)
                var size = c.getLong(sizeColumn)
                var width: Int = c.getInt(widthColumn)
                var height: Int = c.getInt(heightColumn)
                val r = c.getString(resolutionColumn)
                var duration: Long = c.getLong(durationColumn)

                //try to get file info
                filePath?.let {
                    // Falls back to the file on disk only where the row lacks a value: a
                    // dateModified of 0 is replaced by lastModified when the file exists, and a
                    // non-positive size by the file length.
                    val file = File(filePath)
                    if (dateModified == 0L && file.exists()) {
                        dateModified = file.lastModified()
                    }
                    if (size <= 0) {
                        size = file.length()
                    }
                }

                // without a date taken, scale the modified date up to 13 digits
                var msDate = dateTaken
                // The digit count is taken from the decimal string. For 1234567890 there are 10
                // digits, so zn is 3 and msDate becomes 1234567890000. A dateModified of 0 has one
                // digit and stays 0. A value longer than 13 digits falls back to dateTaken, which
                // is not positive here.
                if (msDate <= 0) {
                    val dm: String = dateModified.toString()
                    val zn = 13 - dm.length
                    msDate = when {
                        zn > 0 -> {
                            dateModified * 10.0.pow(zn).toLong()
                        }
                        zn == 0 -> {
                            dateModified
                        }
                        else -> {
                            dateTaken
                        }
                    }
                }

                // Latitude and longitude are read only below API 29, where initColumnIndexes sets
                // their indexes.
                return VideoItem(id).apply {
                    this.title = title
                    this.fileName = displayName
                    this.mimeType = mimeType
                    this.bucketId = bucketId
                    this.albumName = albumName
                    this.dateTaken = msDate
                    this.dateAdded = dateAdded
                    this.dateModified = dateModified
                    this.width = width
                    this.height = height
                    this.resolution = r
                    if (Build.VERSION.SDK_INT < 29) {
                        val latitude: Double = c.getDouble(latitudeColumn)
                        val longitude = c.getDouble(longitudeColumn)
                        this.latitude = latitude
                        this.longitude = longitude
                    }
                    this.duration = duration
                    this.rotation = size
                    this.filePath = filePath
                    // Trashed rows also take DATE_EXPIRES into orderIndex, and trashTime is that
                    // value multiplied by 1000.
                    if (requireTrashedDate) {
                        this.inTrash = true
                        this.orderIndex = c.getInt(dateExpiresColumn)
                        this.trashTime = this.orderIndex * 1000L
                    }
                }
            } catch (e: IllegalStateException) {
                // Both handlers log and fall through to return null; any other exception
                // propagates to the caller.
                Logger.log(TAG, "IllegalStateException " + e.message);
            } catch (e: CursorIndexOutOfBoundsException) {
                Logger.log(TAG, "CursorIndexOutOfBoundsException  " + e.message);
            }
            return null
        }

        /**
         * An index is looked up only while it is still -1, so the first cursor fixes the indexes
         * for all later cursors. A column missing from the cursor stays -1 and is looked up again
         * on every call.
         */
        fun initColumnIndexes(c: Cursor, requireTrashedDate: Boolean) {
            if (idColumn == -1) {
                idColumn = c.getColumnIndex(MediaStore.MediaColumns._ID)
            }
            if (titleColumn == -1) {
                titleColumn = c.getColumnIndex(MediaStore.MediaColumns.TITLE)
            }
            if (displayNameColumn == -1) {
                displayNameColumn = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            }
            if (mimeTypeColumn == -1) {
                mimeTypeColumn = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            }
            if (dataColumn == -1) {
                dataColumn = c.getColumnIndex(MediaStore.MediaColumns.DATA)
            }
            if (bucketIdColumn == -1) {
                bucketIdColumn = c.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
            }
            if (bucketNameColumn == -1) {
                bucketNameColumn = c.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            }
            if (dateTakenColumn == -1) {
                dateTakenColumn = c.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)
            }
            if (dateAddedColumn == -1) {
                dateAddedColumn = c.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
            }
            if (dateModifiedColumn == -1) {
                dateModifiedColumn = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            }
            if (sizeColumn == -1) {
                sizeColumn = c.getColumnIndex(MediaStore.MediaColumns.SIZE)
            }
            if (widthColumn == -1) {
                widthColumn = c.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            }
            if (heightColumn == -1) {
                heightColumn = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            }
            if (resolutionColumn == -1) {
                resolutionColumn = c.getColumnIndex("resolution")
            }
            if (durationColumn == -1) {
                durationColumn = c.getColumnIndex(MediaStore.MediaColumns.DURATION)
            }
            if (Build.VERSION.SDK_INT < 29) {
                if (latitudeColumn == -1) {
                    latitudeColumn = c.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE)
                }
                if (longitudeColumn == -1) {
                    longitudeColumn = c.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE)
                }
            }
            // DATE_EXPIRES is looked up only when trashed items are requested; a normal query
            // leaves that index untouched.
            if (requireTrashedDate && dateExpiresColumn == -1) {
                dateExpiresColumn = c.getColumnIndex(MediaStore.MediaColumns.DATE_EXPIRES)
            }
        }

        /**
         * Sets every cached index back to -1. Call it before reading a cursor whose columns are
         * laid out differently from the one that filled the cache, otherwise stale indexes are
         * used.
         */
        fun resetColumnIndexes() {
            idColumn = -1
            dataColumn = -1
            titleColumn = -1
            displayNameColumn = -1
            mimeTypeColumn = -1
            bucketIdColumn = -1
            bucketNameColumn = -1
            dateTakenColumn = -1
            dateAddedColumn = -1
            dateModifiedColumn = -1
            sizeColumn = -1
            widthColumn = -1
            heightColumn = -1
            resolutionColumn = -1
            durationColumn = -1
            latitudeColumn = -1
            longitudeColumn = -1
            dateExpiresColumn = -1
        }

        /**
         * Returns the shared array itself, so a caller that writes into it changes the projection
         * for all later queries.
         */
        fun getProjection(): Array<String> {
            return PROJECTION_ARRAY
        }

        /**
         * Static state shared by every VideoItemCreator, where -1 means an index not yet looked
         * up.
         */
        companion object {
            private var idColumn = -1
            private var dataColumn = -1
            private var titleColumn = -1
            private var displayNameColumn = -1
            private var mimeTypeColumn = -1
            private var bucketIdColumn = -1
            private var bucketNameColumn = -1
            private var dateTakenColumn = -1
            private var dateAddedColumn = -1
            private var dateModifiedColumn = -1
            private var sizeColumn = -1
            private var widthColumn = -1
            private var heightColumn = -1
            private var resolutionColumn = -1
            private var durationColumn = -1
            private var latitudeColumn = -1
            private var longitudeColumn = -1
            private var dateExpiresColumn = -1
            private val PROJECTION: MutableList<String>
            private val PROJECTION_ARRAY: Array<String>

            /**
             * Built once when the class loads. DATE_EXPIRES is appended when
             * MediaStoreUtil.isScopedStorage is true, and the two location columns only otherwise
             * and below API 29, so at most one of those additions applies.
             */
            init {
                PROJECTION = mutableListOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    "resolution",
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATA
                )
                if (MediaStoreUtil.isScopedStorage) {
                    PROJECTION.add(MediaStore.MediaColumns.DATE_EXPIRES)
                } else if (Build.VERSION.SDK_INT < 29) {
                    PROJECTION.add(MediaStore.Video.VideoColumns.LATITUDE)
                    PROJECTION.add(MediaStore.Video.VideoColumns.LONGITUDE)
                }
                PROJECTION_ARRAY = PROJECTION.toTypedArray()
            }
        }
    }

    companion object {
        private const val TAG = "VideoItem"

        @JvmField
        val CREATOR: VideoItemCreator = VideoItemCreator()
    }
}
