/*
 * Loads grouped media and publishes it to albums, once or twice. The extension waits for the data
 * source and stops while it is preloading. Otherwise it loads with limit on IoDispatcher.INSTANCE
 * and wraps the result in a MediaListChange. countMediaTypes sees that change before it is
 * assigned. When the resize flag is set and the list is not empty, a second change built from the
 * e_2.l result replaces the first. LoadGroupedMediaCoroutine wraps the same call as a launchable
 * suspend block.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.AbstractMediaItem
import app.gallery.data.loadGroupedMedia
import media.MediaListChange
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaViewModel.loadGroupedMediaCoroutine(
    limit: Int,
    useResizerFlagOrDefault: Boolean,
    columnSizeOrThumbnailColumn: Int,
    columnSizeOrThumbnailColumn1: Int
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // A preload in progress skips the whole load, so albums keeps whatever value it held before.
    if (dataSource.isDataPreloading) {
        return
    }

    val items = withContext(IoDispatcher.INSTANCE) {
        dataSource.loadGroupedMedia(limit)
    }

    // The loaded items are copied into a new ArrayList, and the change pairs that copy with the
    // original list as previousMediaItems.
    val initialList = ArrayList<AbstractMediaItem>()
    initialList.addAll(items)
    val initialChange = MediaListChange(
        mediaItems = initialList,
        previousMediaItems = items
    )
    countMediaTypes(initialList, initialChange)
    albums.value = initialChange

    // With the flag off, or with the flag on and 0 items, the first change stays as the final
    // value of albums.
    if (useResizerFlagOrDefault && initialList.size > 0) {
        val resized = e_2.l(columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1, initialList)
        // previousMediaItems is still the unresized loaded list, not the copy published in the
        // first change.
        val resizedChange = MediaListChange(
            mediaItems = resized,
            previousMediaItems = items
        )
        countMediaTypes(resized, resizedChange)
        albums.value = resizedChange
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadGroupedMediaCoroutine(
    private val vm: MediaViewModel,
    private val limit: Int,
    private val useResizerFlagOrDefault: Boolean,
    private val columnSizeOrThumbnailColumn: Int,
    private val columnSizeOrThumbnailColumn1: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.loadGroupedMediaCoroutine(limit, useResizerFlagOrDefault, columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1)
}
