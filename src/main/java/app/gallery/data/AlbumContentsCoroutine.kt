/*
 * Builds an album's media list for a MediaDataSource in one of two ways. It either delegates to a
 * fresh data source, or reads cached image and video records and keeps those whose files still
 * exist. Entries whose files are missing are deleted from the cache. Survivors are returned sorted
 * by date. Both branches key the album by the hash of its lowercased path.
 */
package app.gallery.data

import app.album.FileMediaItem
import app.album.MediaItem
import app.album.ProviderMediaFile
import app.media.dao.MediaDao
import java.io.File

// Filter mode 1 reads the album from the local cache and drops entries whose files are gone;
// any other mode asks the data source by the album's path hash.
suspend fun MediaDataSource.albumContents(albumPath: String, queryMode: Int, filterMode: Int): List<MediaItem> {
    if (filterMode != 1) {
        // Lowercasing first makes paths that differ only in case share one key, matching the urn
        // computed below.
        val pathHashCode = albumPath.lowercase().hashCode()
        return repository.createDataSource().getAlbumItems(pathHashCode, queryMode)
    }

    var localDao = repository.database

    val validItems: MutableList<MediaItem> = ArrayList()

    val allImages: MutableList<ProviderMediaFile> = ArrayList()
    val allVideos: MutableList<FileMediaItem> = ArrayList()

     val folder = File(albumPath)
    // A missing or non-directory folder leaves both lists empty, so the result is empty and
    // nothing is deleted.
    if (folder.exists() && folder.isDirectory) {
        val urn: Int = albumPath.lowercase().hashCode()

        // Mode 1 loads images and videos, 2 only images, 4 only videos; any other value loads
        // nothing.
        when (queryMode) {
            1 -> {
                allImages.addAll(
                    (localDao as MediaDao).getCacheImagesByBucket(urn)
                )
                allVideos.addAll(
                    (localDao as MediaDao).getCacheVideosByBucket(urn)
                )
            }

            2 -> {
                allImages.addAll(
                    (localDao as MediaDao).getCacheImagesByBucket(urn)
                )
            }

            4 -> {
                allVideos.addAll(
                    (localDao as MediaDao).getCacheVideosByBucket(urn)
                )
            }
        }
    }

    val invalidImages: MutableList<ProviderMediaFile> = ArrayList()
    allImages.forEach { img ->
        val path = img.path
        // Items with a null path are neither returned nor deleted.
        if (path != null) {
            val testFolder = File(path)
            if (testFolder.exists()) {
                validItems.add(img)
            } else {
                invalidImages.add(img)
            }
        }
    }

    val invalidVideos: MutableList<FileMediaItem> = ArrayList()
    allVideos.forEach { vid ->
        val path = vid.path
        if (path != null) {
            val testFolder = File(path)

            if (testFolder.exists()) {
                validItems.add(vid)
            } else {
                invalidVideos.add(vid)
            }
        }
    }

    if (!invalidImages.isEmpty()) {

        localDao.deleteFolderImages(invalidImages)

    }
    if (!invalidVideos.isEmpty()) {

        localDao.deleteVideoCache(invalidVideos)

    }
    // Sorting after both loops interleaves images and videos in one date order.
    validItems.sortWith(MediaItem.dateComparator())

    return validItems
}
