package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.gallery.data.moveItemsToAlbum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies [set] into [request] on the IO dispatcher, unless the data source is
 * still preloading.
 */
internal suspend fun MediaViewModel.addMediaToQueue(request: AlbumItem, set: List<MediaItem>) {
    val dataSource = ConnectionCheck.getDataSource(getApplication())
    // While preloading, no items are copied into request.
    if (dataSource.isDataPreloading()) {
        return
    }
    // eventChannel is read before switching to IO and handed to the move.
    val dispatcher = eventChannel
    withContext(Dispatchers.IO) {
        dataSource.moveItemsToAlbum(request, set, dispatcher)
    }
}
