package app.billing.flows

import app.gallery.data.preloadItemsWith
import adjust.ConnectionCheck
import app.album.MediaItem
import app.geocode.ListStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun syncMediaTask(
    vm: MediaViewModel,
    bucketIds: List<MediaItem>,
    sortOrder: ListStore
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Skips the preload request while the data source is already preloading.
    if (dataSource.isDataPreloading) {
        return
    }
    dataSource.preloadItemsWith(bucketIds, sortOrder)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class SyncMediaTask(
    private val vm: MediaViewModel,
    private val bucketIds: List<MediaItem>,
    private val sortOrder: ListStore,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncMediaTask(vm, bucketIds, sortOrder)
}
