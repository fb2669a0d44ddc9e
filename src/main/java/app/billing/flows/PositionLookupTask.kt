/*
 * Loads the sorted media list for listId on the IO dispatcher and finds where uri sits in it. It
 * then publishes the index and the list to StateHolder. When l is true, they go to preloadState
 * and refreshState; when false, to loadingState and errorState. Nothing runs while the data source
 * is preloading.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.loadSortedMedia
import app.gallery.data.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun positionLookupTask(
    vm: MediaViewModel,
    listId: Int,
    uri: MediaItem?,
    l: Boolean
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    if (dataSource.isDataPreloading) {
        return
    }
    val listFetch = withContext(Dispatchers.IO) {
        dataSource.loadSortedMedia(listId)
    }
    if (uri != null) {
        // The binary search is only valid if the list is ordered by the same comparator. Example:
        // an item in the third position gives 2. A negative result means no match, so no index is
        // published, but the list still is.
        val indexOf = Collections.binarySearch(listFetch, uri, MediaItem.comparator())
        if (indexOf >= 0) {
            if (l) {
                StateHolder.preloadState.setValue(indexOf)
            } else {
                StateHolder.loadingState.setValue(indexOf)
            }
        }
    }
    if (l) {
        StateHolder.refreshState.setValue(listFetch)
    } else {
        StateHolder.errorState.setValue(listFetch)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class PositionLookupTask(
    private val vm: MediaViewModel,
    private val listId: Int,
    private val uri: MediaItem?,
    private val l: Boolean,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = positionLookupTask(vm, listId, uri, l)
}
