/*
 * Reads every private row from the ImageItem and VideoItem tables through raw Room queries and
 * merges them into one list sorted by MediaItem.comparator(). Each query follows the same order:
 * acquire a statement, assert the transaction state, open a cursor, look up column positions once,
 * build one entity per row, then close the cursor and release the statement in a finally block.
 * Images are appended before videos and only then sorted, so that sort decides the final order.
 * The repository's database must be a MediaDao, or the cast fails with ClassCastException.
 */
package app.gallery.data

import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import androidx.room.RoomSQLiteQuery
import app.media.dao.MediaDao
import h3.h0_2
import k3.h_2

// 读取全部私密图片和视频，合并后按 MediaItem 的比较器排序
suspend fun MediaDataSource.loadPrivateMedia(flag: Int): List<MediaItem> =
    (repository.database as MediaDao).let { dao ->
        val list = mutableListOf<MediaItem>()
        // The bind-argument count is 0 because the SQL has no placeholders; adding a ? means
        // raising this number and binding a value before the query runs.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC", 0)
        val db = dao.database
        // Room raises an error here if the calling thread is inside a suspending transaction,
        // which stops a blocking query from running in that state.
        db.assertNotSuspendingTransaction()
        // Declared as var because the video query reuses it, so each finally block closes
        // whichever cursor is current.
        var cursor = h_2.s(db, statement)
        // The finally block closes the cursor and hands the statement back to Room's pool even if
        // reading a row throws; the statement must not be touched after release.
        try { val c = cursor
            // Column positions are resolved once per cursor rather than once per row; any renamed
            // column must also be renamed here and in the matching video block.
            val idxOri = h0_2.g(c, "orientation"); val idxId = h0_2.g(c, "_id"); val idxTitle = h0_2.g(c, "title")
            val idxDisp = h0_2.g(c, "_display_name"); val idxMime = h0_2.g(c, "mime_type"); val idxW = h0_2.g(c, "width")
            val idxH = h0_2.g(c, "height"); val idxSz = h0_2.g(c, "_size"); val idxData = h0_2.g(c, "_data")
            val idxBkt = h0_2.g(c, "bucket_id"); val idxBktDsp = h0_2.g(c, "bucket_display_name")
            val idxLat = h0_2.g(c, "latitude"); val idxLng = h0_2.g(c, "longitude"); val idxFav = h0_2.g(c, "favorite")
            val idxPrv = h0_2.g(c, "private"); val idxPvtPath = h0_2.g(c, "privatePath"); val idxRec = h0_2.g(c, "recycled")
            val idxRecDt = h0_2.g(c, "recycledDate"); val idxRecPath = h0_2.g(c, "recycleBinPath")
            val idxAddr = h0_2.g(c, "address"); val idxAdmin = h0_2.g(c, "admin"); val idxLoc = h0_2.g(c, "locality")
            val idxThor = h0_2.g(c, "thoroughfare"); val idxCountry = h0_2.g(c, "countryName")
            val idxClick = h0_2.g(c, "clickTimes"); val idxLabel = h0_2.g(c, "label")
            val idxDate = h0_2.g(c, "datetaken"); val idxDAdd = h0_2.g(c, "date_added"); val idxDMod = h0_2.g(c, "date_modified")
            val idxYr = h0_2.g(c, "mediaYear"); val idxMo = h0_2.g(c, "mediaMonth"); val idxDay = h0_2.g(c, "mediaDay")
            val idxMoTime = h0_2.g(c, "mediaTimelineMonth")
            // Presized to the cursor's row count; an empty result adds nothing and the loop never
            // runs.
            list.addAll(ArrayList<ImageItem>(c.count).apply {
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop once it returns false.
            while (c.moveToNext()) add(ImageItem(c.getInt(idxId)).apply {
                // Text columns are tested with isNull so that a NULL becomes a Kotlin null rather
                // than a string.
                orientation = c.getInt(idxOri); title = if (c.isNull(idxTitle)) null else c.getString(idxTitle)
                displayName = if (c.isNull(idxDisp)) null else c.getString(idxDisp); mimeType = if (c.isNull(idxMime)) null else c.getString(idxMime)
                width = c.getInt(idxW); height = c.getInt(idxH); size = c.getLong(idxSz)
                path = if (c.isNull(idxData)) null else c.getString(idxData); bucketId = c.getInt(idxBkt)
                bucketDisplayName = if (c.isNull(idxBktDsp)) null else c.getString(idxBktDsp)
                // Flags are stored as integers, and any nonzero value reads as true, so 1 and 2
                // both mean favorite.
                latitude = c.getDouble(idxLat); longitude = c.getDouble(idxLng); favorite = c.getInt(idxFav) != 0
                // The WHERE clause keeps only rows whose private value is nonzero, so this is true
                // for every row the query returns.
                isPrivate = c.getInt(idxPrv) != 0
                privatePath = if (c.isNull(idxPvtPath)) null else c.getString(idxPvtPath)
                isRecycled = c.getInt(idxRec) != 0; recycledDate = c.getLong(idxRecDt)
                recycleBinPath = if (c.isNull(idxRecPath)) null else c.getString(idxRecPath)
                address = if (c.isNull(idxAddr)) null else c.getString(idxAddr)
                admin = if (c.isNull(idxAdmin)) null else c.getString(idxAdmin)
                locality = if (c.isNull(idxLoc)) null else c.getString(idxLoc)
                thoroughfare = if (c.isNull(idxThor)) null else c.getString(idxThor)
                countryName = if (c.isNull(idxCountry)) null else c.getString(idxCountry)
                clickTimes = c.getInt(idxClick); label = if (c.isNull(idxLabel)) null else c.getString(idxLabel)
                // Dates are read as Long, while the year, month and day fields below are kept as
                // nullable strings.
                dateTaken = c.getLong(idxDate); dateAdded = c.getLong(idxDAdd); dateModified = c.getLong(idxDMod)
                mediaYear = if (c.isNull(idxYr)) null else c.getString(idxYr)
                mediaMonth = if (c.isNull(idxMo)) null else c.getString(idxMo)
                mediaDay = if (c.isNull(idxDay)) null else c.getString(idxDay)
                mediaTimelineMonth = if (c.isNull(idxMoTime)) null else c.getString(idxMoTime)
            })
        }) } finally { cursor.close(); statement.release() }
        // Same shape as the image query, against VideoItem; its rows are appended after all the
        // images.
        val videoStatement = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC", 0)
        db.assertNotSuspendingTransaction()
        // Reassigning the shared var makes the second finally block close the video cursor, not
        // the one already closed.
        cursor = h_2.s(db, videoStatement)
        try { val c = cursor
            // Adds the duration and resolution positions; the remaining lookups repeat the image
            // block and must stay in step with it.
            val idxDur = h0_2.g(c, "duration"); val idxRes = h0_2.g(c, "resolution"); val idxId = h0_2.g(c, "_id")
            val idxTitle = h0_2.g(c, "title"); val idxDisp = h0_2.g(c, "_display_name"); val idxMime = h0_2.g(c, "mime_type")
            val idxW = h0_2.g(c, "width"); val idxH = h0_2.g(c, "height"); val idxSz = h0_2.g(c, "_size")
            val idxData = h0_2.g(c, "_data"); val idxBkt = h0_2.g(c, "bucket_id"); val idxBktDsp = h0_2.g(c, "bucket_display_name")
            val idxLat = h0_2.g(c, "latitude"); val idxLng = h0_2.g(c, "longitude"); val idxFav = h0_2.g(c, "favorite")
            val idxPrv = h0_2.g(c, "private"); val idxPvtPath = h0_2.g(c, "privatePath"); val idxRec = h0_2.g(c, "recycled")
            val idxRecDt = h0_2.g(c, "recycledDate"); val idxRecPath = h0_2.g(c, "recycleBinPath")
            val idxAddr = h0_2.g(c, "address"); val idxAdmin = h0_2.g(c, "admin"); val idxLoc = h0_2.g(c, "locality")
            val idxThor = h0_2.g(c, "thoroughfare"); val idxCountry = h0_2.g(c, "countryName")
            val idxClick = h0_2.g(c, "clickTimes"); val idxLabel = h0_2.g(c, "label")
            val idxDate = h0_2.g(c, "datetaken"); val idxDAdd = h0_2.g(c, "date_added"); val idxDMod = h0_2.g(c, "date_modified")
            val idxYr = h0_2.g(c, "mediaYear"); val idxMo = h0_2.g(c, "mediaMonth"); val idxDay = h0_2.g(c, "mediaDay")
            val idxMoTime = h0_2.g(c, "mediaTimelineMonth")
            list.addAll(ArrayList<VideoItem>(c.count).apply {
            while (c.moveToNext()) add(VideoItem(c.getInt(idxId)).apply {
                // Duration is a Long and resolution a nullable string; the fields that follow
                // match the image mapping one for one.
                duration = c.getLong(idxDur); resolution = if (c.isNull(idxRes)) null else c.getString(idxRes)
                title = if (c.isNull(idxTitle)) null else c.getString(idxTitle)
                displayName = if (c.isNull(idxDisp)) null else c.getString(idxDisp)
                mimeType = if (c.isNull(idxMime)) null else c.getString(idxMime)
                width = c.getInt(idxW); height = c.getInt(idxH); size = c.getLong(idxSz)
                path = if (c.isNull(idxData)) null else c.getString(idxData); bucketId = c.getInt(idxBkt)
                bucketDisplayName = if (c.isNull(idxBktDsp)) null else c.getString(idxBktDsp)
                latitude = c.getDouble(idxLat); longitude = c.getDouble(idxLng); favorite = c.getInt(idxFav) != 0
                isPrivate = c.getInt(idxPrv) != 0
                privatePath = if (c.isNull(idxPvtPath)) null else c.getString(idxPvtPath)
                isRecycled = c.getInt(idxRec) != 0; recycledDate = c.getLong(idxRecDt)
                recycleBinPath = if (c.isNull(idxRecPath)) null else c.getString(idxRecPath)
                address = if (c.isNull(idxAddr)) null else c.getString(idxAddr)
                admin = if (c.isNull(idxAdmin)) null else c.getString(idxAdmin)
                locality = if (c.isNull(idxLoc)) null else c.getString(idxLoc)
                thoroughfare = if (c.isNull(idxThor)) null else c.getString(idxThor)
                countryName = if (c.isNull(idxCountry)) null else c.getString(idxCountry)
                clickTimes = c.getInt(idxClick); label = if (c.isNull(idxLabel)) null else c.getString(idxLabel)
                dateTaken = c.getLong(idxDate); dateAdded = c.getLong(idxDAdd); dateModified = c.getLong(idxDMod)
                mediaYear = if (c.isNull(idxYr)) null else c.getString(idxYr)
                mediaMonth = if (c.isNull(idxMo)) null else c.getString(idxMo)
                mediaDay = if (c.isNull(idxDay)) null else c.getString(idxDay)
                mediaTimelineMonth = if (c.isNull(idxMoTime)) null else c.getString(idxMoTime)
            })
        }) } finally { cursor.close(); videoStatement.release() }
        // The SQL ordering is overridden here; sortWith is stable, so items the comparator treats
        // as equal keep their order of images first, then videos, each in datetaken and _id
        // descending order.
        list.apply { sortWith(MediaItem.comparator()) }
    }
