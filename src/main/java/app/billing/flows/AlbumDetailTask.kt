/*
 * Collects the media items of every given album from the repository on the IO dispatcher, then
 * acts on them according to action: it either requests write access for them or removes them. It
 * returns without acting when the data source is still preloading, when no items were collected,
 * or when action is neither 0 nor 1. MediaType.requiresMediaStoreRequest() decides whether
 * MediaHelper handles the items or the view model updates them directly. Within each path,
 * fragment.autoRefresh picks the variant.
 */
package app.billing.flows

import adjust.ConnectionCheck
import android.util.Log
import app.album.AlbumItem
import app.album.MediaItem
import app.media2.MediaHelper
import app.media.MediaType
import album.picker.AlbumSelectionHolder
import gallery.photomanager.photogallery.hidepictures.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun albumDetailTask(
    vm: MediaViewModel,
    bucketIds: List<AlbumItem>,
    request: AlbumSelectionHolder,
    action: Int
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    if (dataSource.isDataPreloading) {
        return
    }
    val arrayList = ArrayList<MediaItem>()
    // One try surrounds the whole loop, so a failing album stops the loop. Items gathered from
    // earlier albums are kept and still acted on.
    try {
        for (item in bucketIds) {
            val listFetched = withContext(Dispatchers.IO) {
                dataSource.repository.getAlbumItemsList(item)
            }
            arrayList.addAll(listFetched)
        }
    } catch (e: Exception) {
        Log.e("GalleryViewModel", "getAlbumDetail: $e")
    }
    // This covers albums that hold no items, and a failure on the very first fetch.
    if (arrayList.isEmpty()) {
        return
    }
    val fragment = request.fragment
    val result = ArrayList(arrayList)
    // action 1 requests write access, action 0 deletes or trashes the items
    if (action != 0) {
        if (action != 1) {
            return
        }
        if (MediaType.requiresMediaStoreRequest()) {
            // The fragment's selection is replaced, not merged, so it holds exactly the items
            // passed to the request.
            fragment.selectedMediaItems.clear()
            fragment.selectedMediaItems.addAll(result)
            MediaHelper.requestWriteMediaFiles(fragment, result, 6)
            return
        }
        // Action 1 does nothing when no media store request is needed.
        return
    }
    if (MediaType.requiresMediaStoreRequest()) {
        if (fragment.autoRefresh) {
            MediaHelper.trashMediaFiles(fragment, result)
            return
        } else {
            MediaHelper.deleteMediaFiles(
                fragment,
                result,
                2
            )
            return
        }
    }
    // The dialog is shown before the update starts. The update runs asynchronously when
    // autoRefresh is set and synchronously otherwise.
    fragment.mProgressDialog.show(R.string.fenvaro_waiting_deleting)
    if (fragment.autoRefresh) {
        MediaViewModel.updateMediaItemsAsync(
            fragment.getMediaViewModel(),
            result
        )
    } else {
        MediaViewModel.updateMediaItems(
            fragment.getMediaViewModel(),
            result
        )
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class AlbumDetailTask(
    private val vm: MediaViewModel,
    private val bucketIds: List<AlbumItem>,
    private val request: AlbumSelectionHolder,
    private val action: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = albumDetailTask(vm, bucketIds, request, action)
}
