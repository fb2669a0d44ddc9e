package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import app.gallery.data.updateTextList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves [query] against [inputResults] on the IO dispatcher, unless the
 * data source is still preloading.
 */
suspend fun MediaViewModel.searchAndStoreMedia(query: String, inputResults: List<MediaItem>, dataStore: ListStore) {
    val dataSource = ConnectionCheck.getDataSource(getApplication())
    // While preloading, the search is dropped rather than deferred, and the caller gets no sign it
    // was skipped.
    if (dataSource.isDataPreloading()) {
        return
    }
    withContext(Dispatchers.IO) {
        dataSource.updateTextList(query, inputResults, dataStore)
    }
}
