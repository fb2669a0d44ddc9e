package app.billing.flows

import app.album.MediaItem
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the items of [mediaSet] in [consumer] on the IO dispatcher, unless
 * the data source is still preloading.
 */
suspend fun MediaViewModel.updateMediaItems(mediaSet: List<MediaItem>, consumer: ListStore) {
    val dataSource = MediaDataSource.getInstance(getApplication())
    // While preloading, the update is dropped, not queued, and nothing reaches consumer.
    if (dataSource.isDataPreloading()) {
        return
    }
    withContext(Dispatchers.IO) {
        dataSource.updateItems(mediaSet, consumer)
    }
}
