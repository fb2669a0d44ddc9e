package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.gallery.data.updateAlbum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieve the global data orchestrator and update the album on the IO thread unless data is still preloading.
 */
suspend fun requestConnectionCheck(viewModel: MediaViewModel, params: AlbumItem) {
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    // Returns early while data is preloading; the album update is dropped, not retried here.
    if (orchestrator.isDataPreloading) return
    withContext(Dispatchers.IO) {
        orchestrator.updateAlbum(params)
    }
}
