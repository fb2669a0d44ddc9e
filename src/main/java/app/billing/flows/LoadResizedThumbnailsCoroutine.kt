/*
 * Loads resized thumbnails and publishes them through albums. After awaiting the data source, it
 * returns early during a preload. Otherwise it runs loadResizedThumbnails(limit) on
 * IoDispatcher.INSTANCE and copies the result into a new list. It builds a change from that list,
 * counts it with countMediaTypes and assigns it. If the resize flag is on and the list has items,
 * a second counted change from e_2.l overwrites albums. The class below exposes the call as a
 * suspend block.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import media.MediaListChange
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaViewModel.loadResizedThumbnailsCoroutine(
    limit: Int,
    useResizerFlagOrDefault: Boolean,
    columnSizeOrThumbnailColumn: Int,
    columnSizeOrThumbnailColumn1: Int
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    if (dataSource.isDataPreloading) {
        return
    }

    // Only the load itself switches dispatcher; the albums assignments that follow run back in the
    // calling context.
    val resizedList = withContext(IoDispatcher.INSTANCE) {
        dataSource.loadResizedThumbnails(limit)
    }

    val initialList = ArrayList<MediaItem>()
    initialList.addAll(resizedList)
    val resizedAlbumList = MediaListChange(
        mediaItems = initialList,
        previousMediaItems = resizedList
    )
    // Counting happens before albums is set, in both the first and the optional second publish.
    countMediaTypes(initialList, resizedAlbumList)

    albums.value = resizedAlbumList

    // Both conditions must hold; for example, a true flag with an empty list publishes only once.
    if (useResizerFlagOrDefault && initialList.size > 0) {
        val resizedItems = e_2.l(columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1, initialList)
        // Both changes share resizedList as previousMediaItems.
        val olderList = MediaListChange(
            mediaItems = resizedItems,
            previousMediaItems = resizedList
        )
        countMediaTypes(resizedItems, olderList)
        albums.value = olderList
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadResizedThumbnailsCoroutine(
    private val vm: MediaViewModel,
    private val limit: Int,
    private val useResizerFlagOrDefault: Boolean,
    private val columnSizeOrThumbnailColumn: Int,
    private val columnSizeOrThumbnailColumn1: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.loadResizedThumbnailsCoroutine(limit, useResizerFlagOrDefault, columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1)
}
