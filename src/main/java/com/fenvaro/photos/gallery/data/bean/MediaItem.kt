/*
 * Represents one photo or video as a record mirrored from a media store row. It carries the item's
 * file location plus its trash and move state, and persists changes through AppMediaDao. A file
 * lives at filePath normally, at originalPath after copyToGallery sets moved, and at trashPath
 * after moveToTrash sets inTrash; getCurrentPath and both restore paths check trashPath first,
 * then originalPath. restoreItem sends scoped-storage devices to restoreMediaStoreEntry and other
 * devices to moveBackFromTrash. Each of those re-inserts the file into the media store and, if the
 * returned id differs, rewrites the DAO row under the new mediaId, while subclasses supply the
 * URIs and ContentValues these steps use.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import dao.AppMediaDao
import files.FileNames
import files.FileOps
import com.bumptech.glide.signature.MediaStoreSignature
import sort.Sortable
import util.EditorFragment
import util.Logger
import util.StorageHelper
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.Comparator

/**
 * Only the ImageItem and VideoItem branches of the when blocks below reach the DAO, so in
 * copyToGallery, moveToTrash and moveBackFromTrash any other subclass gets no DAO write, and
 * restoreMediaStoreEntry inserts any non-ImageItem as a video.
 */
abstract class MediaItem : BaseItem, Cloneable,Sortable, Parcelable {
    /**
     * Fixed at -1: nothing here assigns it, and it is neither copied by the copy constructor nor
     * parcelled.
     */
    val baseId:Long = -1
    /**
     * Stays -1 until trashed; moveToTrash sets it to System.currentTimeMillis() when storage is
     * not scoped, and either restore path sets it to 0, so both 0 and -1 mean not in trash.
     */
    var trashTime = -1L
    var orderIndex = -1
    /**
     * Media store row id; both restore paths replace it when the media store returns a different
     * id.
     */
    var mediaId = 0
    /**
     * Keeps the id given to a constructor, and no method here updates it; the copy constructor
     * seeds it from the source's current mediaId, not from its initialId.
     */
    var initialId = 0
    var title: String? = null
    var fileName: String? = null
    var directory: String? = null
    var width = 0
    var height = 0
    var rotation = 0L
    // _data
    var filePath: String? = null
    // bucket_id
    var bucketId = 0
    var albumName: String? = null
    var latitude = 0.0
    var longitude = 0.0
    var exported = false
    /**
     * Set true by copyToGallery when storage is not scoped; originalPath then names the copy in
     * the gallery directory, and getCurrentPath returns that path instead of filePath.
     */
    var moved = false
    var originalPath: String? = null
    /**
     * Pairs with trashPath; when set, trashPath takes priority over originalPath wherever a
     * current location is chosen.
     */
    var inTrash = false
    var trashPath: String? = null
    var description: String? = null
    var tags: String? = null
    var mimeType: String? = null
    var thumbnailPath: String? = null
    var albumKey: String? = null
    /**
     * Sort key for positionComparator, which puts higher values first.
     */
    var sortPosition = 0
    var checksum: String? = null

    constructor() : super()
    constructor(mId:Int) : super() {
        this.mediaId = mId
        this.initialId = mId
    }

    /**
     * Copies every field except baseId; initialId takes item.mediaId, so the copy starts out from
     * the source's current id.
     */
    constructor(item: MediaItem) : super() {
        this.mediaId = item.mediaId
        this.initialId = item.mediaId
        this.title = item.title
        this.fileName = item.fileName
        this.directory = item.directory
        this.dateTaken = item.dateTaken
        this.dateModified = item.dateModified
        this.dateAdded = item.dateAdded
        this.dateLabel = item.dateLabel
        this.dayLabel = item.dayLabel
        this.monthLabel = item.monthLabel
        this.yearLabel = item.yearLabel
        this.width = item.width
        this.height = item.height
        this.rotation = item.rotation
        this.filePath = item.filePath
        this.bucketId = item.bucketId
        this.albumName = item.albumName
        this.latitude = item.latitude
        this.longitude = item.longitude
        this.exported = item.exported
        this.moved = item.moved
        this.originalPath = item.originalPath
        this.inTrash = item.inTrash
        this.trashTime = item.trashTime
        this.trashPath = item.trashPath
        this.description = item.description
        this.tags = item.tags
        this.mimeType = item.mimeType
        this.thumbnailPath = item.thumbnailPath
        this.albumKey = item.albumKey
        this.sortPosition = item.sortPosition
        this.orderIndex = item.orderIndex
        this.checksum = item.checksum
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and booleans arrive as bytes
     * where any non-zero value is true. Reordering either side without the other shifts every
     * later field.
     */
    constructor(parcel: Parcel) : super() {
        dateTaken = parcel.readLong()
        dateModified = parcel.readLong()
        dateAdded = parcel.readLong()
        dateLabel = parcel.readString()
        dayLabel = parcel.readString()
        monthLabel = parcel.readString()
        yearLabel = parcel.readString()
        mediaId = parcel.readInt()
        initialId = parcel.readInt()
        title = parcel.readString()
        fileName = parcel.readString()
        directory = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        rotation = parcel.readLong()
        filePath = parcel.readString()
        bucketId = parcel.readInt()
        albumName = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        exported = parcel.readByte() != 0.toByte()
        moved = parcel.readByte() != 0.toByte()
        originalPath = parcel.readString()
        inTrash = parcel.readByte() != 0.toByte()
        trashTime = parcel.readLong()
        trashPath = parcel.readString()
        description = parcel.readString()
        tags = parcel.readString()
        mimeType = parcel.readString()
        thumbnailPath = parcel.readString()
        albumKey = parcel.readString()
        sortPosition = parcel.readInt()
        orderIndex = parcel.readInt()
        checksum = parcel.readString()
    }

    companion object {
        private const val TAG = "MediaItem"

        /**
         * Orders by sortPosition descending with nulls last: lhs 3 against rhs 7 gives 7 - 3 = 4,
         * so lhs sorts after and the list reads 7, 3.
         */
        val positionComparator: Comparator<MediaItem?> =
            Comparator { lhs, rhs ->
                if (rhs == null || lhs == null) {
                    if (rhs == null && lhs == null) 0 else if (lhs == null) 1 else -1
                } else {
                    rhs.sortPosition - lhs.sortPosition
                }
            }

        /**
         * Reverses compareTo, so items that compareTo ranks higher come first; if either side is
         * null it returns -1 without checking the other.
         */
        val defaultComparator: Comparator<MediaItem?> =
            Comparator { lhs, rhs -> if (rhs == null || lhs == null) -1 else rhs.compareTo(lhs) }

        /**
         * Sorts by filePath in descending string order. Items that are null or have no path sort
         * last.
         */
        val pathComparator: Comparator<MediaItem?> =
            Comparator { lhs, rhs ->
                if (rhs?.filePath == null || lhs?.filePath == null) {
                    // Two missing paths compare equal, and a missing lhs path gives 1, which
                    // pushes lhs after rhs.
                    if (rhs?.filePath == null && lhs?.filePath == null) 0 else if (lhs?.filePath == null) 1 else -1
                } else {
                    val path = rhs.filePath
                    if (path != null) {
                        // Arguments are swapped for descending order: lhs "/a" and rhs "/b" give
                        // "/b".compareTo("/a") > 0, so "/b" comes first.
                        path.compareTo(lhs.filePath!!)
                    } else {
                        -1
                    }
                }
            }
    }

    abstract val externalUri: Uri?

    abstract fun getUriForContext(context: Context?): Uri?

    abstract fun copyItem(): MediaItem

    /**
     * Both restore paths use these as insert values; moveBackFromTrash first strips _id, bucket_id
     * and bucket_display_name.
     */
    abstract fun toContentValues(): ContentValues

    /**
     * Copies the file at filePath into the gallery directory under fileName. Returns false if
     * filePath is null, the file is missing, or copying throws IOException or
     * NullPointerException.
     */
    open fun copyToGallery(contentResolver: ContentResolver, appMediaDao: AppMediaDao): Boolean {
        val path: String = this.filePath ?: return false
        val origin = File(path)
        if (!origin.exists()) return false
        var newPath = StorageHelper.galleryDir() + File.separatorChar + fileName
        var newFile = File(newPath)
        if (newFile.exists()) {
            var i = 1
            // Puts (1), (2) and so on between FileNames.baseName and FileNames.extension of
            // fileName until a free name turns up; if the plain name and the (1) name are both
            // taken, the loop ends at (2).
            do {
                newPath = StorageHelper.galleryDir() + File.separatorChar +
                        FileNames.baseName(fileName) +
                        "(" + i + ")" + FileNames.extension(fileName)
                newFile = File(newPath)
                i++
            } while (newFile.exists())
        }
        val storageHelper = StorageHelper
        try {
            when {
                // With scoped storage or on API 30+ the source stays in place; only the older
                // branch deletes it after copying, which turns the copy into a move.
                storageHelper.isScopedStorage -> {
                    Files.copy(origin.toPath(), newFile.toPath())
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    Files.copy(origin.toPath(), newFile.toPath())
                }
                else -> {
                    FileOps.copy(origin, newFile)
                    FileOps.delete(origin)
                }
            }
        } catch (e: IOException) {
            Logger.log(TAG, e.message.toString())
            return false
        } catch (e: NullPointerException) {
            Logger.log(TAG, e.message.toString())
            return false
        }
        // originalPath is set on every successful copy, but moved, the DAO update and the change
        // notification happen only when storage is not scoped.
        this.originalPath = newPath
        if (!storageHelper.isScopedStorage) {
            this.moved = true
            when (this) {
                is ImageItem -> {
                    appMediaDao.updateImage(this)
                }
                is VideoItem -> {
                    appMediaDao.updateVideo(this)
                }
            }
            notifyChange(contentResolver)
        }
        return true
    }

    /**
     * True only for exported items that are neither trashed nor moved.
     */
    fun needsSync(): Boolean {
        return this.exported && !this.inTrash && !this.moved
    }

    /**
     * Under scoped storage the file is re-inserted through the media store; otherwise it is moved
     * back on disk and inserted with raw ContentValues.
     */
    open fun restoreItem(contentResolver: ContentResolver, appMediaDao: AppMediaDao): Boolean {
        return if (StorageHelper.isScopedStorage) {
            restoreMediaStoreEntry(contentResolver, appMediaDao)
        } else {
            moveBackFromTrash(contentResolver, appMediaDao)
        }
    }

    /**
     * Restores a trashed or moved item by inserting its current file through EditorFragment into a
     * storage directory derived from filePath, falling back to DIRECTORY_PICTURES. It then deletes
     * the source file and refreshes bucket, path and date from the new row. It returns false
     * before changing anything if there is no source path, no filePath, or the insert yields no
     * uri.
     */
    fun restoreMediaStoreEntry(contentResolver: ContentResolver, appMediaDao: AppMediaDao): Boolean {
        var fromPath: String? = null
        var fromTrash = false
        var fromGallery = false
        // inTrash is checked first, so an item that is both trashed and moved restores from
        // trashPath and keeps moved set.
        when {
            this.inTrash -> {
                fromPath = this.trashPath
                fromTrash = true
            }
            this.moved -> {
                fromPath = this.originalPath
                fromGallery = true
            }
        }
        if (fromPath == null || this.filePath == null) return false
        val file = File(fromPath)
        val editor = EditorFragment
        val dir = editor.getStorageDirectory(File(this.filePath!!), isImage = this is ImageItem) ?: Environment.DIRECTORY_PICTURES
        var newUri: Uri?
        if (this is ImageItem) {
            newUri = editor.insertImage(contentResolver, fromPath, dir, this.toContentValues())
        } else {
            newUri = editor.insertVideo(contentResolver, fromPath, dir, this.toContentValues())
        }
        if (newUri == null) return false

        if (fromGallery) {
            this.moved = false
            this.originalPath = null
        }

        if (fromTrash) {
            this.inTrash = false
            this.trashPath = null
            this.trashTime = 0
        }

        // The source is deleted only after a uri came back, so a failed insert leaves the file
        // where it was.
        FileOps.delete(file)

        // The new row id is the uri's last segment, narrowed to Int to fit mediaId.
        val id = ContentUris.parseId(newUri).toInt()
        // The DAO row is deleted while mediaId still holds the old id, then re-inserted under the
        // new one; equal ids skip both steps.
        if (id != this.mediaId) {
            when {
                this is ImageItem -> {
                    appMediaDao.deleteImage(this)
                    this.mediaId = id
                    appMediaDao.insertImage(this)
                }
                this is VideoItem -> {
                    appMediaDao.deleteVideo(this)
                    this.mediaId = id
                    appMediaDao.insertVideo(this)
                }
            }
        }

        // Reads back columns that the media store assigned; if the query returns null or no rows,
        // the old bucketId, filePath and dateTaken stay.
        val cr = contentResolver.query(newUri, arrayOf(
            "bucket_id",
            "_data",
            "datetaken"), null, null, null)
        if (cr != null && cr.moveToFirst()) {
            this.bucketId = cr.getInt(cr.getColumnIndex("bucket_id"))
            this.filePath = cr.getString(cr.getColumnIndex("_data"))
            this.dateTaken = cr.getLong(cr.getColumnIndex("datetaken"))
        }
        cr?.close()
        // Persists the cleared flags and refreshed columns, whether or not the id changed.
        when {
            this is ImageItem -> appMediaDao.updateImage(this)
            this is VideoItem -> appMediaDao.updateVideo(this)
        }
        return true
    }

    /**
     * Kiểm tra xem item khởi tạo có giống item hiện tại hay không.
     * @param item là item truyền vào so sánh
     * @return là true nếu giống, là false nếu item đó khác
     */
    fun isSameAs(item: MediaItem?): Boolean {
        if (item == null) {
            return false
        } else {
            if (item.mediaId != mediaId) {
                return false
            }
            // A null filePath on item skips the path check, so that item matches any path here;
            // exported is not compared, unlike in equals.
            item.filePath?.let {
                if (item.filePath != filePath) {
                    return false
                }
            }
            if (item.dateAdded != dateAdded) {
                return false
            }
            if (item.dateTaken != dateTaken) {
                return false
            }
            if (item.dateModified != dateModified) {
                return false
            }
            if (item.moved != moved) {
                return false
            }
            if (item.checksum != checksum) {
                return false
            }
            if (item.inTrash != inTrash) {
                return false
            }
        }
        return true
    }

    /**
     * Restore path for storage that is not scoped: it moves the file from trashPath (or from
     * originalPath if only moved) back to filePath, inserts a media store row and upserts the DAO.
     * Returns false when there is no source or filePath, the source file is gone, or the move
     * throws. Once the move succeeds, it returns true even if the media store insert yields no uri
     * or throws.
     */
    fun moveBackFromTrash(contentResolver: ContentResolver, appMediaDao: AppMediaDao): Boolean {
        var success = true
        val fromTrash = this.inTrash
        val fromGallery = this.moved
        val srcPath: String?
        if (fromTrash) {
            srcPath = this.trashPath
        } else if (fromGallery) {
            srcPath = this.originalPath
        } else {
            srcPath = null
        }
        if (srcPath == null || this.filePath == null) return false
        val src = File(srcPath)

        if (src.exists()) {
            var dest = File(this.filePath!!)
            // Every "(digits)" group is stripped from the base name before the counter is added:
            // restoring a(1) when a(1) exists tries a(1) again, then settles on a(2).
            val regex = "\\(\\d+\\)".toRegex()
            var i = 1
            while (dest.exists()) { // File format filename(i)
                dest = File(
                    FileNames.join(
                        FileNames.parentDir(this.filePath),
                        regex.replace(FileNames.baseName(this.filePath), "")
                                + "(" + i + ")"
                                + FileNames.extension(this.filePath)
                    )
                )
                i += 1
            }
            try {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        Files.move(src.toPath(), dest.toPath())
                    }
                    else -> {
                        FileOps.move(src, dest)
                    }
                }
            } catch (e: IOException) {
                success = false
                Logger.log(TAG, e.message.toString())
                return success
            }
            // filePath now names the real destination, which may carry a counter that the old path
            // did not have.
            this.filePath = dest.path

            if (fromGallery) {
                this.moved = false
                this.originalPath = null
            }

            if (fromTrash) {
                this.inTrash = false
                this.trashPath = null
                this.trashTime = 0
            }

            val contentValues = this.toContentValues()
            // Dropping these lets the media store assign the row id and the bucket itself.
            contentValues.remove("_id")
            contentValues.remove("bucket_id")
            contentValues.remove("bucket_display_name")
            val newUri: Uri = try {
                // A null uri returns true at once with no DAO write, although the flags are
                // already cleared in memory.
                val uri = contentResolver.insert(insertUri, contentValues) ?: return success
                val id = ContentUris.parseId(uri).toInt()
                // Only the old DAO row is deleted here; the upsert below writes the row under the
                // new mediaId.
                if (id != this.mediaId) {
                    when {
                        this is ImageItem -> {
                            appMediaDao.deleteImage(this)
                        }
                        this is VideoItem -> {
                            appMediaDao.deleteVideo(this)
                        }
                    }
                    this.mediaId = id
                }
                uri
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                when {
                    this is ImageItem -> appMediaDao.upsertImage(this)
                    this is VideoItem -> appMediaDao.upsertVideo(this)
                }
                return success
            }
            try {
                // Only bucket_id is refreshed; any failure here is ignored and the previous
                // bucketId is kept.
                val cursor = contentResolver.query(newUri, arrayOf("bucket_id"), null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        this.bucketId = it.getInt(0)
                    }
                }
            } catch (e: Exception) {
            }
            try {
                when {
                    this is ImageItem -> {
                        appMediaDao.upsertImage(this)
                    }
                    this is VideoItem -> {
                        appMediaDao.upsertVideo(this)
                    }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return success
            }
        } else {
            // Source file gone: the DAO row is dropped and false is returned, while paths and
            // flags in memory stay unchanged.
            when {
                this is ImageItem -> { // File không tồn tại
                    appMediaDao.deleteImage(this)
                }
                this is VideoItem -> {
                    appMediaDao.deleteVideo(this)
                }
            }
            return false
        }
        return true
    }

    /**
     * Xử lý chuyển file vào thùng rác.
     * @param contentResolver ContentResolver
     * @param appMediaDao AppMediaDao
     * @return true nếu thao tác chuyển file vào thùng rác thành cộng hoặc ngược lại
     */
    open fun moveToTrash(contentResolver: ContentResolver, appMediaDao: AppMediaDao): Boolean {
        // The source is originalPath for a moved item, otherwise filePath; if the chosen path is
        // null, the method returns false.
        val srcPath: String = (if (this.moved) {
            this.originalPath
        } else {
            this.filePath
        }) ?: return false
        val src = File(srcPath)
        if (!src.exists()) return false
        // Uses the same collision renaming as copyToGallery, but inside the trash directory.
        var movePath = StorageHelper.trashDir() + File.separatorChar + fileName
        var moveFile = File(movePath)
        if (moveFile.exists()) {
            var i = 1
            do {
                movePath = StorageHelper.trashDir() + File.separatorChar +
                        FileNames.baseName(fileName) +
                        "(" + i + ")" + FileNames.extension(fileName)
                moveFile = File(movePath)
                i++
            } while (moveFile.exists())
        }
        val storageHelper = StorageHelper
        // As in copyToGallery, only the non-scoped branch below API 30 deletes the source.
        try {
            when {
                storageHelper.isScopedStorage -> {
                    Files.copy(src.toPath(), moveFile.toPath())
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    Files.copy(src.toPath(), moveFile.toPath())
                }
                else -> {
                    FileOps.copy(src, moveFile)
                    FileOps.delete(src)
                }
            }
        } catch (e: IOException) {
            return false
        }

        // trashPath is recorded in every successful case, but inTrash, trashTime, clearing moved,
        // the DAO update and the notification happen only when storage is not scoped.
        this.trashPath = moveFile.path
        if (!storageHelper.isScopedStorage) {
            this.moved = false
            this.inTrash = true
            this.trashTime = System.currentTimeMillis()
            when (this) {
                is ImageItem -> {
                    appMediaDao.updateImage(this)
                }
                is VideoItem -> {
                    appMediaDao.updateVideo(this)
                }
            }
            notifyChange(contentResolver)
        }
        return true
    }

    /**
     * Picks the live location: trashPath if inTrash, else originalPath if moved, else filePath;
     * with both flags set, trashPath wins.
     */
    fun getCurrentPath(): String? {
        return if(this.inTrash || this.moved) {
            if(this.inTrash) {
                this.trashPath
            } else {
                this.originalPath
            }
        } else {
            this.filePath
        }
    }

    abstract val baseUri: Uri

    abstract val insertUri: Uri

    abstract val mediaInfo: MediaStoreSignature

    /** Tells observers of this item's media store row that it changed. */
    private fun notifyChange(contentResolver: ContentResolver) {
        contentResolver.notifyChange(baseUri, null)
    }

    /**
     * Field order must match the Parcel constructor one for one; baseId is not written, and a new
     * field must be added at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateModified)
        parcel.writeLong(dateAdded)
        parcel.writeString(dateLabel)
        parcel.writeString(dayLabel)
        parcel.writeString(monthLabel)
        parcel.writeString(yearLabel)
        parcel.writeInt(mediaId)
        parcel.writeInt(initialId)
        parcel.writeString(title)
        parcel.writeString(fileName)
        parcel.writeString(directory)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(rotation)
        parcel.writeString(filePath)
        parcel.writeInt(bucketId)
        parcel.writeString(albumName)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeByte((if (exported) 1 else 0).toByte())
        parcel.writeByte((if (moved) 1 else 0).toByte())
        parcel.writeString(originalPath)
        parcel.writeByte((if (inTrash) 1 else 0).toByte())
        parcel.writeLong(trashTime)
        parcel.writeString(trashPath)
        parcel.writeString(description)
        parcel.writeString(tags)
        parcel.writeString(mimeType)
        parcel.writeString(thumbnailPath)
        parcel.writeString(albumKey)
        parcel.writeInt(sortPosition)
        parcel.writeInt(orderIndex)
        parcel.writeString(checksum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ties from the base comparison fall back to ascending mediaId: ids 5 and 9 give -4, so 5
     * comes first; on a tie with a non-MediaItem, this item ranks after it.
     */
    override fun compareTo(other: BaseItem): Int {
        val compare = super.compareTo(other)
        if (compare == 0) {
            return if (other is MediaItem) {
                this.mediaId - other.mediaId
            } else {
                1
            }
        }
        return compare
    }

    /**
     * Runs the same checks as isSameAs plus exported: mediaId, filePath when other's is non-null,
     * the three dates, moved, checksum and inTrash.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MediaItem) {
            if (other.mediaId != mediaId) {
                return false
            }
            other.filePath?.let {
                if (other.filePath != filePath) {
                    return false
                }
            }
            if (other.dateAdded != dateAdded) {
                return false
            }
            if (other.dateTaken != dateTaken) {
                return false
            }
            if (other.dateModified != dateModified) {
                return false
            }
            if (other.exported != exported) {
                return false
            }
            if (other.moved != moved) {
                return false
            }
            if (other.checksum != checksum) {
                return false
            }
            if (other.inTrash != inTrash) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
