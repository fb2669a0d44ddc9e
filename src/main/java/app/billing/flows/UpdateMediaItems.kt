package app.billing.flows

import app.gallery.data.updateItems
import adjust.ConnectionCheck
import app.album.MediaItem
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Updates the items of [mediaSet] in [consumer] on the IO dispatcher, unless
 * the data source is still preloading.
 */
suspend fun MediaViewModel.updateMediaItems(mediaSet: List<MediaItem>, consumer: ListStore) {
    val dataSource = ConnectionCheck.getDataSource(getApplication())
    // While preloading, the update is dropped, not queued, and nothing reaches consumer.
    if (dataSource.isDataPreloading()) {
        return
    }
    withContext(Dispatchers.IO) {
        dataSource.updateItems(mediaSet, consumer)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class UpdateMediaItems(
    private val vm: MediaViewModel,
    private val mediaSet: List<MediaItem>,
    private val consumer: ListStore,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.updateMediaItems(mediaSet, consumer)
}
