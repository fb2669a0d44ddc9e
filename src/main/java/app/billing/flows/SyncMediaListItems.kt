package app.billing.flows

import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.gallery.ui.ActionDispatcher
import app.geocode.ListStore
import app.results.ResultSink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs [inputMedia] with [dataStore] on the IO dispatcher and passes the
 * resulting list to [resultsConsumer], unless the data source is still preloading.
 */
suspend fun MediaViewModel.syncMediaListItems(inputMedia: List<MediaItem>, dataStore: ListStore, resultsConsumer: ResultSink) {
    val dataSource = MediaDataSource.getInstance(getApplication())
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
