/*
 * Loads private media with limit on IoDispatcher.INSTANCE and publishes it to albums, unless the
 * data source is preloading. The loaded list is copied, counted by countMediaTypes and assigned.
 * When the resize flag is set and the copy is non-empty, an e_2.l result is counted and assigned
 * as well, replacing the first value.
 */
package app.billing.flows

import app.gallery.data.loadPrivateMedia
import adjust.ConnectionCheck
import app.album.MediaItem
import media.MediaListChange
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.withContext

suspend fun MediaViewModel.loadThumbnailsCoroutine(
    limit: Int,
    useResizerFlagOrDefault: Boolean,
    columnSizeOrThumbnailColumn: Int,
    columnSizeOrThumbnailColumn1: Int
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Returning here leaves albums untouched.
    if (dataSource.isDataPreloading) return

    // Run the load on the IO thread
    val initialList = withContext(IoDispatcher.INSTANCE) {
        dataSource.loadPrivateMedia(limit)
    }

    val albumsList = ArrayList<MediaItem>()
    albumsList.addAll(initialList)

    // Arguments are positional: the copied list first, then the loaded list.
    val albumList = MediaListChange(albumsList, initialList)
    countMediaTypes(albumsList, albumList)

    albums.value = albumList

    // An empty load ends after the first publish, even with the flag set.
    if (useResizerFlagOrDefault && albumsList.size > 0) {
        val resizedList = e_2.l(
            columnSizeOrThumbnailColumn,
            columnSizeOrThumbnailColumn1,
            albumsList
        )

        val olderList = MediaListChange(resizedList, initialList)
        countMediaTypes(resizedList, olderList)

        albums.value = olderList
    }
}
