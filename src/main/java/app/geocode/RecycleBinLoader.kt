/*
 * Reads recycled images and videos whose recycledDate is at or before
 * DurationFormatter.recycleDeadline(), maps each row into an ImageItem or VideoItem, and passes
 * each list to the database's update methods. Two collectors then run concurrently in the caller's
 * scope and fill shared list references, and both are awaited before those lists are read. It then
 * starts geocodeMissing and CollectAndSaveJob without waiting for them, and either updates
 * metadata and the album cache from current media or processes the collected lists, depending on
 * isPendingRemoval. Finally it posts an event when something changed and submits both lists to the
 * recycle bin.
 */
package app.geocode

import android.database.Cursor
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import androidx.room.RoomSQLiteQuery
import app.media.dao.MediaDao
import app.support.TrashedMediaHelper
import app.util.DurationFormatter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Must be called from a coroutine. The collectors and follow-up jobs started in scope are awaited
 * here, while the jobs launched in viewModel.scope are not.
 */
internal suspend fun loadRecycleBin(
    scope: CoroutineScope,
    viewModel: MediaRepository,
) {

    // Recycled images whose recycle date is not after the deadline
    val imageDao = viewModel.database as MediaDao
    // The query declares one bind argument, and acquire is told that count. The finally block
    // below releases the query.
    val imageQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC",
        1
    )
    // Because the comparison is <=, a row whose recycledDate equals the deadline is included. Rows
    // with recycled = 0 are excluded whatever their date.
    imageQuery.bindLong(1, DurationFormatter.recycleDeadline())
    val imageDatabase = imageDao.database
    // Fails fast when called inside a Room suspending transaction, because this read runs directly
    // against the database.
    imageDatabase.assertNotSuspendingTransaction()
    val imageCursor: Cursor = k3.h_2.s(imageDatabase, imageQuery)
    // The finally block closes the cursor and releases the query even if mapping a row throws. The
    // exception still propagates, so updateImages is not reached.
    val updatedImages = try {
        imageCursor.let { cursor ->
            val orientationIndex = h3.h0_2.g(cursor, "orientation")
            val idIndex = h3.h0_2.g(cursor, "_id")
            val titleIndex = h3.h0_2.g(cursor, "title")
            val displayNameIndex = h3.h0_2.g(cursor, "_display_name")
            val mimeTypeIndex = h3.h0_2.g(cursor, "mime_type")
            val widthIndex = h3.h0_2.g(cursor, "width")
            val heightIndex = h3.h0_2.g(cursor, "height")
            val sizeIndex = h3.h0_2.g(cursor, "_size")
            val dataIndex = h3.h0_2.g(cursor, "_data")
            val bucketIdIndex = h3.h0_2.g(cursor, "bucket_id")
            val bucketNameIndex = h3.h0_2.g(cursor, "bucket_display_name")
            val latitudeIndex = h3.h0_2.g(cursor, "latitude")
            val longitudeIndex = h3.h0_2.g(cursor, "longitude")
            val favoriteIndex = h3.h0_2.g(cursor, "favorite")
            val privateIndex = h3.h0_2.g(cursor, "private")
            val privatePathIndex = h3.h0_2.g(cursor, "privatePath")
            val recycledIndex = h3.h0_2.g(cursor, "recycled")
            val recycledDateIndex = h3.h0_2.g(cursor, "recycledDate")
            val recycleBinPathIndex = h3.h0_2.g(cursor, "recycleBinPath")
            val addressIndex = h3.h0_2.g(cursor, "address")
            val adminIndex = h3.h0_2.g(cursor, "admin")
            val localityIndex = h3.h0_2.g(cursor, "locality")
            val thoroughfareIndex = h3.h0_2.g(cursor, "thoroughfare")
            val countryNameIndex = h3.h0_2.g(cursor, "countryName")
            val clickTimesIndex = h3.h0_2.g(cursor, "clickTimes")
            val labelIndex = h3.h0_2.g(cursor, "label")
            val datetakenIndex = h3.h0_2.g(cursor, "datetaken")
            val dateAddedIndex = h3.h0_2.g(cursor, "date_added")
            val dateModifiedIndex = h3.h0_2.g(cursor, "date_modified")
            val mediaYearIndex = h3.h0_2.g(cursor, "mediaYear")
            val mediaMonthIndex = h3.h0_2.g(cursor, "mediaMonth")
            val mediaDayIndex = h3.h0_2.g(cursor, "mediaDay")
            val mediaTimelineMonthIndex = h3.h0_2.g(cursor, "mediaTimelineMonth")
            // cursor.count only sizes the list up front. Rows are appended in query order: newest
            // datetaken first, then higher _id first on ties. For example, two rows with datetaken
            // 500 and _id 3 and 7 come out as 7 then 3. An empty result still yields an empty
            // list, which is passed on.
            buildList(cursor.count) {
                while (cursor.moveToNext()) {
                    // The id comes from the constructor, and every other field is assigned
                    // afterwards from the same row.
                    val result = ImageItem(cursor.getInt(idIndex))
                    result.orientation = cursor.getInt(orientationIndex)
                    // Text columns map SQL NULL to Kotlin null by checking isNull first. Numeric
                    // columns are read without that check.
                    result.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    result.displayName = if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                    result.mimeType = if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(mimeTypeIndex)
                    result.width = cursor.getInt(widthIndex)
                    result.height = cursor.getInt(heightIndex)
                    result.size = cursor.getLong(sizeIndex)
                    result.path = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    result.bucketId = cursor.getInt(bucketIdIndex)
                    result.bucketDisplayName = if (cursor.isNull(bucketNameIndex)) null else cursor.getString(bucketNameIndex)
                    result.latitude = cursor.getDouble(latitudeIndex)
                    result.longitude = cursor.getDouble(longitudeIndex)
                    // Integer flags become booleans by comparison with zero: 0 gives false, and
                    // any other value, such as 1 or -1, gives true.
                    result.favorite = cursor.getInt(favoriteIndex) != 0
                    result.isPrivate = cursor.getInt(privateIndex) != 0
                    result.privatePath = if (cursor.isNull(privatePathIndex)) null else cursor.getString(privatePathIndex)
                    result.isRecycled = cursor.getInt(recycledIndex) != 0
                    result.recycledDate = cursor.getLong(recycledDateIndex)
                    result.recycleBinPath = if (cursor.isNull(recycleBinPathIndex)) null else cursor.getString(recycleBinPathIndex)
                    result.address = if (cursor.isNull(addressIndex)) null else cursor.getString(addressIndex)
                    result.admin = if (cursor.isNull(adminIndex)) null else cursor.getString(adminIndex)
                    result.locality = if (cursor.isNull(localityIndex)) null else cursor.getString(localityIndex)
                    result.thoroughfare = if (cursor.isNull(thoroughfareIndex)) null else cursor.getString(thoroughfareIndex)
                    result.countryName = if (cursor.isNull(countryNameIndex)) null else cursor.getString(countryNameIndex)
                    result.clickTimes = cursor.getInt(clickTimesIndex)
                    result.label = if (cursor.isNull(labelIndex)) null else cursor.getString(labelIndex)
                    result.dateTaken = cursor.getLong(datetakenIndex)
                    result.dateAdded = cursor.getLong(dateAddedIndex)
                    result.dateModified = cursor.getLong(dateModifiedIndex)
                    result.mediaYear = if (cursor.isNull(mediaYearIndex)) null else cursor.getString(mediaYearIndex)
                    result.mediaMonth = if (cursor.isNull(mediaMonthIndex)) null else cursor.getString(mediaMonthIndex)
                    result.mediaDay = if (cursor.isNull(mediaDayIndex)) null else cursor.getString(mediaDayIndex)
                    result.mediaTimelineMonth = if (cursor.isNull(mediaTimelineMonthIndex)) null else cursor.getString(mediaTimelineMonthIndex)
                    add(result)
                }
            }
        }
    } finally {
        imageCursor.close()
        imageQuery.release()
    }
    // The mapped images are handed to updateImages before the video query is started, so this call
    // has already happened if the video read later fails.
    viewModel.database.updateImages(updatedImages)

    // Recycled videos whose recycle date is not after the deadline
    val videoDao = viewModel.database as MediaDao
    // The same selection and ordering as for images, applied to the VideoItem table with its own
    // pooled query and bound deadline.
    val videoQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC",
        1
    )
    videoQuery.bindLong(1, DurationFormatter.recycleDeadline())
    val videoDatabase = videoDao.database
    videoDatabase.assertNotSuspendingTransaction()
    val videoCursor: Cursor = k3.h_2.s(videoDatabase, videoQuery)
    val updatedVideos = try {
        videoCursor.let { cursor ->
            val durationIndex = h3.h0_2.g(cursor, "duration")
            val resolutionIndex = h3.h0_2.g(cursor, "resolution")
            val idIndex = h3.h0_2.g(cursor, "_id")
            val titleIndex = h3.h0_2.g(cursor, "title")
            val displayNameIndex = h3.h0_2.g(cursor, "_display_name")
            val mimeTypeIndex = h3.h0_2.g(cursor, "mime_type")
            val widthIndex = h3.h0_2.g(cursor, "width")
            val heightIndex = h3.h0_2.g(cursor, "height")
            val sizeIndex = h3.h0_2.g(cursor, "_size")
            val dataIndex = h3.h0_2.g(cursor, "_data")
            val bucketIdIndex = h3.h0_2.g(cursor, "bucket_id")
            val bucketNameIndex = h3.h0_2.g(cursor, "bucket_display_name")
            val latitudeIndex = h3.h0_2.g(cursor, "latitude")
            val longitudeIndex = h3.h0_2.g(cursor, "longitude")
            val favoriteIndex = h3.h0_2.g(cursor, "favorite")
            val privateIndex = h3.h0_2.g(cursor, "private")
            val privatePathIndex = h3.h0_2.g(cursor, "privatePath")
            val recycledIndex = h3.h0_2.g(cursor, "recycled")
            val recycledDateIndex = h3.h0_2.g(cursor, "recycledDate")
            val recycleBinPathIndex = h3.h0_2.g(cursor, "recycleBinPath")
            val addressIndex = h3.h0_2.g(cursor, "address")
            val adminIndex = h3.h0_2.g(cursor, "admin")
            val localityIndex = h3.h0_2.g(cursor, "locality")
            val thoroughfareIndex = h3.h0_2.g(cursor, "thoroughfare")
            val countryNameIndex = h3.h0_2.g(cursor, "countryName")
            val clickTimesIndex = h3.h0_2.g(cursor, "clickTimes")
            val labelIndex = h3.h0_2.g(cursor, "label")
            val datetakenIndex = h3.h0_2.g(cursor, "datetaken")
            val dateAddedIndex = h3.h0_2.g(cursor, "date_added")
            val dateModifiedIndex = h3.h0_2.g(cursor, "date_modified")
            val mediaYearIndex = h3.h0_2.g(cursor, "mediaYear")
            val mediaMonthIndex = h3.h0_2.g(cursor, "mediaMonth")
            val mediaDayIndex = h3.h0_2.g(cursor, "mediaDay")
            val mediaTimelineMonthIndex = h3.h0_2.g(cursor, "mediaTimelineMonth")
            buildList(cursor.count) {
                while (cursor.moveToNext()) {
                    // Rows become VideoItem objects in query order, mapped field for field like
                    // images, except that orientation is only read for images.
                    val result = VideoItem(cursor.getInt(idIndex))
                    result.duration = cursor.getLong(durationIndex)
                    result.resolution = if (cursor.isNull(resolutionIndex)) null else cursor.getString(
                        resolutionIndex
                    )
                    result.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    result.displayName = if (cursor.isNull(displayNameIndex)) null else cursor.getString(
                        displayNameIndex
                    )
                    result.mimeType = if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(
                        mimeTypeIndex
                    )
                    result.width = cursor.getInt(widthIndex)
                    result.height = cursor.getInt(heightIndex)
                    result.size = cursor.getLong(sizeIndex)
                    result.path = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    result.bucketId = cursor.getInt(bucketIdIndex)
                    result.bucketDisplayName =
                        if (cursor.isNull(bucketNameIndex)) null else cursor.getString(bucketNameIndex)
                    result.latitude = cursor.getDouble(latitudeIndex)
                    result.longitude = cursor.getDouble(longitudeIndex)
                    result.favorite = cursor.getInt(favoriteIndex) != 0
                    result.isPrivate = cursor.getInt(privateIndex) != 0
                    result.privatePath =
                        if (cursor.isNull(privatePathIndex)) null else cursor.getString(privatePathIndex)
                    result.isRecycled = cursor.getInt(recycledIndex) != 0
                    result.recycledDate = cursor.getLong(recycledDateIndex)
                    result.recycleBinPath =
                        if (cursor.isNull(recycleBinPathIndex)) null else cursor.getString(
                            recycleBinPathIndex
                        )
                    result.address = if (cursor.isNull(addressIndex)) null else cursor.getString(addressIndex)
                    result.admin = if (cursor.isNull(adminIndex)) null else cursor.getString(adminIndex)
                    result.locality =
                        if (cursor.isNull(localityIndex)) null else cursor.getString(localityIndex)
                    result.thoroughfare =
                        if (cursor.isNull(thoroughfareIndex)) null else cursor.getString(
                            thoroughfareIndex
                        )
                    result.countryName =
                        if (cursor.isNull(countryNameIndex)) null else cursor.getString(
                            countryNameIndex
                        )
                    result.clickTimes = cursor.getInt(clickTimesIndex)
                    result.label = if (cursor.isNull(labelIndex)) null else cursor.getString(labelIndex)
                    result.dateTaken = cursor.getLong(datetakenIndex)
                    result.dateAdded = cursor.getLong(dateAddedIndex)
                    result.dateModified = cursor.getLong(dateModifiedIndex)
                    result.mediaYear = if (cursor.isNull(mediaYearIndex)) null else cursor.getString(
                        mediaYearIndex
                    )
                    result.mediaMonth =
                        if (cursor.isNull(mediaMonthIndex)) null else cursor.getString(mediaMonthIndex)
                    result.mediaDay = if (cursor.isNull(mediaDayIndex)) null else cursor.getString(
                        mediaDayIndex
                    )
                    result.mediaTimelineMonth =
                        if (cursor.isNull(mediaTimelineMonthIndex)) null else cursor.getString(
                            mediaTimelineMonthIndex
                        )
                    add(result)
                }
            }
        }
    } finally {
        // As with images, the cursor is closed and the query released whether or not mapping
        // succeeded.
        videoCursor.close()
        videoQuery.release()
    }
    // Called only after the video cursor is closed. When no video matched, it receives an empty
    // list.
    viewModel.database.updateVideos(updatedVideos)

    // Shared references, so the collectors can replace the lists they fill
    val updatedImageList = Ref.ObjectRef<MutableList<ImageItem>>()
    // Each reference starts with an empty list, so the code below reads an empty list if a
    // collector never assigns element.
    updatedImageList.element = ArrayList()
    val updatedVideoList = Ref.ObjectRef<MutableList<VideoItem>>()
    updatedVideoList.element = ArrayList()

    // Both collectors start at once in the caller's scope, each receiving the repository and its
    // own list reference.
    val flushImagesJob = scope.async(block = ImageChangeCollector(viewModel, null, updatedImageList))
    val flushVideosJob = scope.async(block = VideoChangeCollector(viewModel, null, updatedVideoList))

    // Both lists are read only after this point. join waits for the image collector without
    // rethrowing its failure, while await rethrows a failure from the video collector.
    flushImagesJob.join()
    flushVideosJob.await()

    // The flag is copied before it is cleared, so geocodeMissing receives the value pending when
    // this load ran. For example, true here still reaches the launched coroutine even though the
    // flag is already false by the time it runs.
    val force = viewModel.isPendingUpdate
    viewModel.scope.launch { geocodeMissing(viewModel, force) }
    viewModel.isPendingUpdate = false

    // Like the geocoding job, this runs in the repository's scope and is not awaited, so it may
    // still be running when the bin is submitted below.
    viewModel.scope.launch { CollectAndSaveJob(viewModel).execute(this) }

    // Only the else branch can turn this to false. On the other branch, the event is always posted
    // when a callback is set.
    var hasUpdates = true
    // While isPendingRemoval is false, current media is used instead of the collected lists.
    // Setting the flag afterwards sends later calls to the else branch.
    if (!viewModel.isPendingRemoval) {
        viewModel.scope.launch {
            // The visible videos get their metadata loaded, and the loaded list goes to the callback.
            val sync = viewModel.albumSync
            sync.callback.addToActiveSet(sync.loadMetadata(ArrayList<MediaItem>(sync.store.getVisibleVideos())) as ArrayList<MediaItem>)
        }
        // Uses sortedImages as it stands when this line runs. The metadata job launched just above
        // may not have started yet.
        viewModel.videoAlbumCache.update(viewModel.sortedImages)
        viewModel.isPendingRemoval = true
    } else {
        // Each non-empty list gets its own job in the caller's scope, so image processing and
        // video metadata loading can overlap. An empty list starts no job.
        val removedImagesJob = if (updatedImageList.element.isNotEmpty()) {
            scope.async { viewModel.videoAlbumCache.process(updatedImageList.element) }
        } else {
            null
        }

        // Something changed when either list is non-empty
        val removedVideosJob = if (updatedVideoList.element.isNotEmpty()) {
            scope.async { viewModel.albumSync.loadMetadata(updatedVideoList.element) }
        } else {
            // Reached only when the video list is empty, so hasUpdates reflects whether an image
            // job exists. For example, 0 images and 0 videos give false and no event is posted,
            // while 2 images and 0 videos give true.
            hasUpdates = removedImagesJob != null
            null
        }

        // Both jobs finish before the event and the submission below. A null job is skipped.
        removedImagesJob?.join()
        removedVideosJob?.await()
    }

    // Both conditions are needed: with no callback, nothing is posted even when the lists changed.
    if (hasUpdates && viewModel.callback != null) {
        TrashedMediaHelper.postDefaultEvent()
    }

    // isLoaded is cleared before submission. submit receives whatever lists the collectors left in
    // the references, which may be empty.
    viewModel.isLoaded = false
    viewModel.recycleBin.submit(updatedImageList.element, updatedVideoList.element)
}
