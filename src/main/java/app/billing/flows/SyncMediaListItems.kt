package app.billing.flows

import app.gallery.data.syncListItems
import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.gallery.ui.ActionDispatcher
import app.geocode.ListStore
import app.result.ResultSink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Syncs [inputMedia] with [dataStore] on the IO dispatcher and passes the
 * resulting list to [resultsConsumer], unless the data source is still preloading.
 */
suspend fun MediaViewModel.syncMediaListItems(inputMedia: List<MediaItem>, dataStore: ListStore, resultsConsumer: ResultSink) {
    val dataSource = ConnectionCheck.getDataSource(getApplication())
    // When skipped, resultsConsumer gets no call at all.
    if (dataSource.isDataPreloading()) {
        return
    }
    // After the sync, resultsConsumer is cast to ActionDispatcher; any other ResultSink throws
    // ClassCastException once the sync has already run.
    val newlySortedMedia = withContext(Dispatchers.IO) {
        dataSource.syncListItems(inputMedia, dataStore)
    }
    (resultsConsumer as ActionDispatcher).onSelectionChanged(newlySortedMedia)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class SyncMediaListItems(
    private val vm: MediaViewModel,
    private val inputMedia: List<MediaItem>,
    private val dataStore: ListStore,
    private val resultsConsumer: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.syncMediaListItems(inputMedia, dataStore, resultsConsumer)
}
