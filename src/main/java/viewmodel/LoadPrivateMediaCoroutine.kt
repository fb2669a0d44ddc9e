/*
 * Each publication is a MediaListChange pairing the list to show with the list as loaded, after
 * countMediaTypes has run over both. The class wraps the extension function as a suspend function
 * of a CoroutineScope, so it can be handed to a coroutine launcher.
 */
package viewmodel

import adjust.ConnectionCheck
import app.album.MediaItem
import app.billing.flows.MediaViewModel
import app.gallery.data.loadPrivateMedia
import app.media2.IoDispatcher
import com.bumptech.glide.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import media.MediaListChange
import kotlin.coroutines.Continuation

/** Loads the vault's items and publishes them on [MediaViewModel.albums], as the album screens load theirs. */
suspend fun MediaViewModel.loadPrivateMediaCoroutine(
    flag: Int,
    useResizerFlagOrDefault: Boolean,
    columnSizeOrThumbnailColumn: Int,
    columnSizeOrThumbnailColumn1: Int
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Nothing is published while the data source is preloading.
    if (dataSource.isDataPreloading) return

    // Only the load runs on the IO dispatcher; albums is set back in the caller's context.
    val initialList = withContext(IoDispatcher.INSTANCE) {
        dataSource.loadPrivateMedia(flag)
    }
    // A new ArrayList holds the items, so the list shown and initialList are separate objects.
    val privateList = ArrayList<MediaItem>()
    privateList.addAll(initialList)
    val change = MediaListChange(privateList, initialList)
    countMediaTypes(privateList, change)
    albums.value = change

    // With the flag off or an empty list this step is skipped, and the first publication stays
    // final.
    if (useResizerFlagOrDefault && privateList.size > 0) {
        val resizedList = e_2.l(columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1, privateList)
        val resizedChange = MediaListChange(resizedList, initialList)
        countMediaTypes(resizedList, resizedChange)
        // This second assignment overwrites the first, built from the same initialList.
        albums.value = resizedChange
    }
}

/** Launchable form of the call above, as PrivateAlbumFragment builds it. */
class LoadPrivateMediaCoroutine(
    private val vm: MediaViewModel,
    private val flag: Int,
    private val useResizerFlagOrDefault: Boolean,
    private val columnSizeOrThumbnailColumn: Int,
    private val columnSizeOrThumbnailColumn1: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused; the load runs in whichever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        vm.loadPrivateMediaCoroutine(flag, useResizerFlagOrDefault, columnSizeOrThumbnailColumn, columnSizeOrThumbnailColumn1)
}
