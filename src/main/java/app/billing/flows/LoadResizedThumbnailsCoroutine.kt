package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.loadResizedThumbnails
import app.media.changes.MediaListChange
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.withContext

suspend fun MediaViewModel.loadResizedThumbnailsCoroutine(
    limit: Int,
    useResizerFlagOrDefault: Boolean,
    columnSizeOrThumbnailColumn: Int,
    columnSizeOrThumbnailColumn1: Int
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Returns before loading while the data source is preloading, so nothing is published.
    if (dataSource.isDataPreloading) {
        return
    }

    val resizedList = withContext(IoDispatcher.dispatcher) {
        dataSource.loadResizedThumbnails(limit)
    }

    // A separate copy, so the change can hold both the working list and the list as loaded.
    val initialList = ArrayList<MediaItem>()
    initialList.addAll(resizedList)
    val resizedAlbumList = MediaListChange(
        mediaItems = initialList,
        previousMediaItems = resizedList
    )
    countTypes(initialList, resizedAlbumList)

    // The list as loaded is published first; the step below may publish a second change.
    albums.value = resizedAlbumList

    // An empty load skips this step, so only one change is published.
    if (useResizerFlagOrDefault && initialList.size > 0) {
        val resizedItems = e_2.l(columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1, initialList)
        val olderList = MediaListChange(
            mediaItems = resizedItems,
            previousMediaItems = resizedList
        )
        countTypes(resizedItems, olderList)
        albums.value = olderList
    }
}
