/*
 * Reads every image row and every video row with clickTimes of at least 5 that is neither private
 * nor recycled, and copies the mapped columns into new ImageItem and VideoItem objects. Those
 * whose mediaYear equals the previous year are wrapped as featured items and written through the
 * DAO's insert adapters, but only when images and videos together reach ten. Two DAO
 * update-or-delete statements then run in turn, each in its own transaction. An event is posted
 * last if the repository has a callback, and every step runs in sequence with blocking Room calls.
 */
package app.gallery.data

import androidx.room.RoomSQLiteQuery
import app.album.ExtraFileItem
import app.album.ExtraMediaItem
import app.album.ImageItem
import app.album.VideoItem
import app.media.dao.MediaDao
import app.support.TrashedMediaHelper
import app.util.DurationFormatter
import h3.h0_2
import java.util.ArrayList

/**
 * Returns nothing; its effects are the featured inserts, the two statements and the event, and the
 * image and video lists are dropped once the featured lists are built.
 */
internal suspend fun MediaDataSource.loadMediaLibrary() {
    // The cast throws ClassCastException if repository.database is not a MediaDao; this one dao
    // supplies the database, the insert adapters and the statements used below.
    val dao = repository.database as MediaDao
    // Zero bind arguments, as the filter values are written into the SQL; the query object comes
    // from Room's pool and must be released, which the finally block does.
    val imageQuery = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE clickTimes >= 5 AND private == 0 AND recycled == 0", 0)
    val db = dao.database
    // Room throws here if this blocking access is made inside a suspending transaction; each later
    // block repeats the check before touching the database.
    db.assertNotSuspendingTransaction()
    // The cursor must be closed whatever happens, so every read that follows sits inside
    // try/finally.
    val imageCursor = k3.h_2.s(db, imageQuery)
    val images: MutableList<ImageItem>
    try {
        // Each value is looked up once before the loop and reused as the cursor column position
        // for every row.
        val orientationIndex = h0_2.g(imageCursor, "orientation")
        val idIndex = h0_2.g(imageCursor, "_id")
        val titleIndex = h0_2.g(imageCursor, "title")
        val displayNameIndex = h0_2.g(imageCursor, "_display_name")
        val mimeTypeIndex = h0_2.g(imageCursor, "mime_type")
        val widthIndex = h0_2.g(imageCursor, "width")
        val heightIndex = h0_2.g(imageCursor, "height")
        val sizeIndex = h0_2.g(imageCursor, "_size")
        val dataIndex = h0_2.g(imageCursor, "_data")
        val bucketIdIndex = h0_2.g(imageCursor, "bucket_id")
        val bucketDisplayNameIndex = h0_2.g(imageCursor, "bucket_display_name")
        val latitudeIndex = h0_2.g(imageCursor, "latitude")
        val longitudeIndex = h0_2.g(imageCursor, "longitude")
        val favoriteIndex = h0_2.g(imageCursor, "favorite")
        val privateIndex = h0_2.g(imageCursor, "private")
        val privatePathIndex = h0_2.g(imageCursor, "privatePath")
        val recycledIndex = h0_2.g(imageCursor, "recycled")
        val recycledDateIndex = h0_2.g(imageCursor, "recycledDate")
        val recycleBinPathIndex = h0_2.g(imageCursor, "recycleBinPath")
        val addressIndex = h0_2.g(imageCursor, "address")
        val adminIndex = h0_2.g(imageCursor, "admin")
        val localityIndex = h0_2.g(imageCursor, "locality")
        val thoroughfareIndex = h0_2.g(imageCursor, "thoroughfare")
        val countryNameIndex = h0_2.g(imageCursor, "countryName")
        val clickTimesIndex = h0_2.g(imageCursor, "clickTimes")
        val labelIndex = h0_2.g(imageCursor, "label")
        val dateTakenIndex = h0_2.g(imageCursor, "datetaken")
        val dateAddedIndex = h0_2.g(imageCursor, "date_added")
        val dateModifiedIndex = h0_2.g(imageCursor, "date_modified")
        val mediaYearIndex = h0_2.g(imageCursor, "mediaYear")
        val mediaMonthIndex = h0_2.g(imageCursor, "mediaMonth")
        val mediaDayIndex = h0_2.g(imageCursor, "mediaDay")
        val mediaTimelineMonthIndex = h0_2.g(imageCursor, "mediaTimelineMonth")
        // Sized to the row count so the list does not grow while filling; an empty result gives an
        // empty list and so no featured images.
        images = ArrayList<ImageItem>(imageCursor.getCount())
        while (imageCursor.moveToNext()) {
            // The id is read first because the ImageItem constructor takes it; every other field
            // is set afterwards.
            val id = imageCursor.getInt(idIndex)
            val imageItem = ImageItem(id)
            imageItem.orientation = imageCursor.getInt(orientationIndex)
            // Text columns turn SQL NULL into null explicitly, while number columns are read
            // directly, so a NULL there reads as the cursor's default of 0.
            imageItem.title = if (imageCursor.isNull(titleIndex)) null else imageCursor.getString(titleIndex)
            imageItem.displayName = if (imageCursor.isNull(displayNameIndex)) null else imageCursor.getString(displayNameIndex)
            imageItem.mimeType = if (imageCursor.isNull(mimeTypeIndex)) null else imageCursor.getString(mimeTypeIndex)
            imageItem.width = imageCursor.getInt(widthIndex)
            imageItem.height = imageCursor.getInt(heightIndex)
            imageItem.size = imageCursor.getLong(sizeIndex)
            imageItem.path = if (imageCursor.isNull(dataIndex)) null else imageCursor.getString(dataIndex)
            imageItem.bucketId = imageCursor.getInt(bucketIdIndex)
            imageItem.bucketDisplayName = if (imageCursor.isNull(bucketDisplayNameIndex)) null else imageCursor.getString(bucketDisplayNameIndex)
            imageItem.latitude = imageCursor.getDouble(latitudeIndex)
            imageItem.longitude = imageCursor.getDouble(longitudeIndex)
            // Flags are stored as integers: any nonzero value reads as true and 0 as false.
            imageItem.favorite = imageCursor.getInt(favoriteIndex) != 0
            imageItem.isPrivate = imageCursor.getInt(privateIndex) != 0
            imageItem.privatePath = if (imageCursor.isNull(privatePathIndex)) null else imageCursor.getString(privatePathIndex)
            imageItem.isRecycled = imageCursor.getInt(recycledIndex) != 0
            imageItem.recycledDate = imageCursor.getLong(recycledDateIndex)
            imageItem.recycleBinPath = if (imageCursor.isNull(recycleBinPathIndex)) null else imageCursor.getString(recycleBinPathIndex)
            imageItem.address = if (imageCursor.isNull(addressIndex)) null else imageCursor.getString(addressIndex)
            imageItem.admin = if (imageCursor.isNull(adminIndex)) null else imageCursor.getString(adminIndex)
            imageItem.locality = if (imageCursor.isNull(localityIndex)) null else imageCursor.getString(localityIndex)
            imageItem.thoroughfare = if (imageCursor.isNull(thoroughfareIndex)) null else imageCursor.getString(thoroughfareIndex)
            imageItem.countryName = if (imageCursor.isNull(countryNameIndex)) null else imageCursor.getString(countryNameIndex)
            // Always at least 5 here because of the WHERE clause.
            imageItem.clickTimes = imageCursor.getInt(clickTimesIndex)
            imageItem.label = if (imageCursor.isNull(labelIndex)) null else imageCursor.getString(labelIndex)
            imageItem.dateTaken = imageCursor.getLong(dateTakenIndex)
            imageItem.dateAdded = imageCursor.getLong(dateAddedIndex)
            imageItem.dateModified = imageCursor.getLong(dateModifiedIndex)
            imageItem.mediaYear = if (imageCursor.isNull(mediaYearIndex)) null else imageCursor.getString(mediaYearIndex)
            imageItem.mediaMonth = if (imageCursor.isNull(mediaMonthIndex)) null else imageCursor.getString(mediaMonthIndex)
            imageItem.mediaDay = if (imageCursor.isNull(mediaDayIndex)) null else imageCursor.getString(mediaDayIndex)
            imageItem.mediaTimelineMonth = if (imageCursor.isNull(mediaTimelineMonthIndex)) null else imageCursor.getString(mediaTimelineMonthIndex)
            images.add(imageItem)
        }
    } finally {
        // The cursor is closed and the query handed back to Room's pool; neither may be used after
        // this point.
        imageCursor.close()
        imageQuery.release()
    }
    // Same filters and the same shared-column mapping as the image query, against the VideoItem
    // table.
    val videoQuery = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE clickTimes >= 5 AND private == 0 AND recycled == 0", 0)
    db.assertNotSuspendingTransaction()
    val videoCursor = k3.h_2.s(db, videoQuery)
    val videos: MutableList<VideoItem>
    try {
        // duration and resolution are read only for videos, and orientation only for images; the
        // other columns match the image mapping.
        val durationIndex = h0_2.g(videoCursor, "duration")
        val resolutionIndex = h0_2.g(videoCursor, "resolution")
        val idIndex = h0_2.g(videoCursor, "_id")
        val titleIndex = h0_2.g(videoCursor, "title")
        val displayNameIndex = h0_2.g(videoCursor, "_display_name")
        val mimeTypeIndex = h0_2.g(videoCursor, "mime_type")
        val widthIndex = h0_2.g(videoCursor, "width")
        val heightIndex = h0_2.g(videoCursor, "height")
        val sizeIndex = h0_2.g(videoCursor, "_size")
        val dataIndex = h0_2.g(videoCursor, "_data")
        val bucketIdIndex = h0_2.g(videoCursor, "bucket_id")
        val bucketDisplayNameIndex = h0_2.g(videoCursor, "bucket_display_name")
        val latitudeIndex = h0_2.g(videoCursor, "latitude")
        val longitudeIndex = h0_2.g(videoCursor, "longitude")
        val favoriteIndex = h0_2.g(videoCursor, "favorite")
        val privateIndex = h0_2.g(videoCursor, "private")
        val privatePathIndex = h0_2.g(videoCursor, "privatePath")
        val recycledIndex = h0_2.g(videoCursor, "recycled")
        val recycledDateIndex = h0_2.g(videoCursor, "recycledDate")
        val recycleBinPathIndex = h0_2.g(videoCursor, "recycleBinPath")
        val addressIndex = h0_2.g(videoCursor, "address")
        val adminIndex = h0_2.g(videoCursor, "admin")
        val localityIndex = h0_2.g(videoCursor, "locality")
        val thoroughfareIndex = h0_2.g(videoCursor, "thoroughfare")
        val countryNameIndex = h0_2.g(videoCursor, "countryName")
        val clickTimesIndex = h0_2.g(videoCursor, "clickTimes")
        val labelIndex = h0_2.g(videoCursor, "label")
        val dateTakenIndex = h0_2.g(videoCursor, "datetaken")
        val dateAddedIndex = h0_2.g(videoCursor, "date_added")
        val dateModifiedIndex = h0_2.g(videoCursor, "date_modified")
        val mediaYearIndex = h0_2.g(videoCursor, "mediaYear")
        val mediaMonthIndex = h0_2.g(videoCursor, "mediaMonth")
        val mediaDayIndex = h0_2.g(videoCursor, "mediaDay")
        val mediaTimelineMonthIndex = h0_2.g(videoCursor, "mediaTimelineMonth")
        // Presized to the row count like the image list; no video rows means no featured videos.
        videos = ArrayList<VideoItem>(videoCursor.getCount())
        while (videoCursor.moveToNext()) {
            val id = videoCursor.getInt(idIndex)
            val videoItem = VideoItem(id)
            // A NULL duration reads as 0, since it is read without an isNull check.
            videoItem.duration = videoCursor.getLong(durationIndex)
            videoItem.resolution = if (videoCursor.isNull(resolutionIndex)) null else videoCursor.getString(resolutionIndex)
            videoItem.title = if (videoCursor.isNull(titleIndex)) null else videoCursor.getString(titleIndex)
            videoItem.displayName = if (videoCursor.isNull(displayNameIndex)) null else videoCursor.getString(displayNameIndex)
            videoItem.mimeType = if (videoCursor.isNull(mimeTypeIndex)) null else videoCursor.getString(mimeTypeIndex)
            videoItem.width = videoCursor.getInt(widthIndex)
            videoItem.height = videoCursor.getInt(heightIndex)
            videoItem.size = videoCursor.getLong(sizeIndex)
            videoItem.path = if (videoCursor.isNull(dataIndex)) null else videoCursor.getString(dataIndex)
            videoItem.bucketId = videoCursor.getInt(bucketIdIndex)
            videoItem.bucketDisplayName = if (videoCursor.isNull(bucketDisplayNameIndex)) null else videoCursor.getString(bucketDisplayNameIndex)
            videoItem.latitude = videoCursor.getDouble(latitudeIndex)
            videoItem.longitude = videoCursor.getDouble(longitudeIndex)
            videoItem.favorite = videoCursor.getInt(favoriteIndex) != 0
            videoItem.isPrivate = videoCursor.getInt(privateIndex) != 0
            videoItem.privatePath = if (videoCursor.isNull(privatePathIndex)) null else videoCursor.getString(privatePathIndex)
            videoItem.isRecycled = videoCursor.getInt(recycledIndex) != 0
            videoItem.recycledDate = videoCursor.getLong(recycledDateIndex)
            videoItem.recycleBinPath = if (videoCursor.isNull(recycleBinPathIndex)) null else videoCursor.getString(recycleBinPathIndex)
            videoItem.address = if (videoCursor.isNull(addressIndex)) null else videoCursor.getString(addressIndex)
            videoItem.admin = if (videoCursor.isNull(adminIndex)) null else videoCursor.getString(adminIndex)
            videoItem.locality = if (videoCursor.isNull(localityIndex)) null else videoCursor.getString(localityIndex)
            videoItem.thoroughfare = if (videoCursor.isNull(thoroughfareIndex)) null else videoCursor.getString(thoroughfareIndex)
            videoItem.countryName = if (videoCursor.isNull(countryNameIndex)) null else videoCursor.getString(countryNameIndex)
            videoItem.clickTimes = videoCursor.getInt(clickTimesIndex)
            videoItem.label = if (videoCursor.isNull(labelIndex)) null else videoCursor.getString(labelIndex)
            videoItem.dateTaken = videoCursor.getLong(dateTakenIndex)
            videoItem.dateAdded = videoCursor.getLong(dateAddedIndex)
            videoItem.dateModified = videoCursor.getLong(dateModifiedIndex)
            videoItem.mediaYear = if (videoCursor.isNull(mediaYearIndex)) null else videoCursor.getString(mediaYearIndex)
            videoItem.mediaMonth = if (videoCursor.isNull(mediaMonthIndex)) null else videoCursor.getString(mediaMonthIndex)
            videoItem.mediaDay = if (videoCursor.isNull(mediaDayIndex)) null else videoCursor.getString(mediaDayIndex)
            videoItem.mediaTimelineMonth = if (videoCursor.isNull(mediaTimelineMonthIndex)) null else videoCursor.getString(mediaTimelineMonthIndex)
            videos.add(videoItem)
        }
    } finally {
        videoCursor.close()
        videoQuery.release()
    }

    // Frequently opened items from the previous year are stored as featured items once there are at least ten
    val currentYear = DurationFormatter.format(System.currentTimeMillis(), "yyyy")
    val featuredImages = ArrayList<ExtraMediaItem>()
    val featuredVideos = ArrayList<ExtraFileItem>()
    // toInt throws NumberFormatException if the formatted year is not plain digits; the previous
    // year is then compared as text, so mediaYear must match it exactly, with no padding or extra
    // characters.
    val yearNumber = currentYear.toInt()
    val previousYear = (yearNumber - 1).toString()
    for (imageItem in images) {
        // Only the year is compared; mediaMonth and mediaDay play no part in choosing featured
        // items.
        if (imageItem.mediaYear == previousYear) {
            val featuredImage = ExtraMediaItem(imageItem)
            // Images carry the year in extraPath, while videos carry it in extraName below.
            featuredImage.extraPath = previousYear
            featuredImages.add(featuredImage)
        }
    }
    for (videoItem in videos) {
        if (videoItem.mediaYear == previousYear) {
            val featuredVideo = ExtraFileItem(videoItem)
            featuredVideo.extraName = previousYear
            featuredVideos.add(featuredVideo)
        }
    }

    // The threshold counts both lists together: 6 images and 4 videos make 10, so both lists are
    // inserted even if one is empty, while a total of 9 inserts nothing.
    if (featuredImages.size + featuredVideos.size >= 10) {
        db.assertNotSuspendingTransaction()
        // Each list gets its own transaction, so if the video insert throws, the image rows stay
        // committed and the exception leaves before the statements below run.
        db.beginTransaction()
        try {
            dao.featuredImageInsertAdapter.insert(featuredImages)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            dao.featuredVideoInsertAdapter.insert(featuredVideos)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the DAO even when executeUpdateDelete throws.
    val albumRowMapper = dao.albumRowMapper
    val albumStatement = albumRowMapper.acquire()
    db.beginTransaction()
    try {
        // The count of affected rows it returns is ignored.
        albumStatement.executeUpdateDelete()
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
        albumRowMapper.release(albumStatement)
    }

    db.assertNotSuspendingTransaction()
    val cacheVideoRowMapper = dao.cacheVideoRowMapper
    val cacheVideoStatement = cacheVideoRowMapper.acquire()
    db.beginTransaction()
    try {
        // Runs only after the album statement has committed; the two are not atomic together.
        cacheVideoStatement.executeUpdateDelete()
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
        cacheVideoRowMapper.release(cacheVideoStatement)
    }

    // Reached only when all the database work above finished without throwing; a null callback
    // skips the event.
    if (repository.callback != null) {
        TrashedMediaHelper.postDefaultEvent()
    }
}
