package app.billing.flows

import adjust.ConnectionCheck
import androidx.lifecycle.viewModelScope
import app.album.MediaItem
import app.gallery.data.saveMediaItems
import app.media2.IoDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MediaItemViewModel.refreshMediaCoroutine(mediaList: List<MediaItem>) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Nothing is saved or refreshed while the data source is preloading.
    if (dataSource.isDataPreloading) return

    withContext(IoDispatcher.dispatcher) {
        dataSource.saveMediaItems(mediaList)
    }
    // Launched, not awaited, so this returns once the save finishes.
    viewModelScope.launch { refreshAlbumDetails(mediaList) }
}
