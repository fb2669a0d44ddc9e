package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.album.MediaItem
import app.gallery.data.moveItemsToAlbum
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext

suspend fun MediaItemViewModel.processMediaSelectionCoroutine(
    selectedAlbum: AlbumItem,
    selectedMedia: List<MediaItem>
) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Returns early while preloading, so no items are copied.
    if (dataSource.isDataPreloading) return

    withContext(IoDispatcher.INSTANCE) {
        // Copies selectedMedia into selectedAlbum off the caller's thread.
        dataSource.moveItemsToAlbum(selectedAlbum, selectedMedia, null)
    }
}
