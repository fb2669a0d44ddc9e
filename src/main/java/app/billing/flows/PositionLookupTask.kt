package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.SortedMediaLoader
import app.gallery.data.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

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
        SortedMediaLoader.loadSortedMedia(dataSource, listId)
    }
    if (uri != null) {
        // binarySearch assumes listFetch is sorted by sortComparator; a negative result posts no
        // index.
        val indexOf = Collections.binarySearch(listFetch, uri, MediaItem.sortComparator())
        if (indexOf >= 0) {
            if (l) {
                StateHolder.preloadState.setValue(indexOf)
            } else {
                StateHolder.loadingState.setValue(indexOf)
            }
        }
    }
    // The list is posted even when uri is null or not found; l picks the state.
    if (l) {
        StateHolder.refreshState.setValue(listFetch)
    } else {
        StateHolder.errorState.setValue(listFetch)
    }
}
