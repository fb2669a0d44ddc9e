package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.loadGroupedMedia
import app.media.changes.MediaListChange
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.withContext

suspend fun MediaViewModel.loadGroupedMediaCoroutine(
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

    val items = withContext(IoDispatcher.dispatcher) {
        dataSource.loadGroupedMedia(limit)
    }

    // A separate copy, so the change can hold both the working list and the list as loaded.
    val initialList = ArrayList<MediaItem>()
    initialList.addAll(items)
    val initialChange = MediaListChange(
        mediaItems = initialList,
        previousMediaItems = items
    )
    countTypes(initialList, initialChange)
    // The list as loaded is published first; the step below may publish a second change.
    albums.value = initialChange

    // An empty load skips this step, so only one change is published.
    if (useResizerFlagOrDefault && initialList.size > 0) {
        val resized = e_2.l(columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1, initialList)
        val resizedChange = MediaListChange(
            mediaItems = resized,
            previousMediaItems = items
        )
        countTypes(resized, resizedChange)
        albums.value = resizedChange
    }
}
