package app.billing.flows

import adjust.ConnectionCheck
import androidx.lifecycle.viewModelScope
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.gallery.data.savePrivateMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves [mediaSet] on the IO dispatcher, then adds it to the list in the
 * view model's scope.
 */
suspend fun MediaViewModel.processMediaList(mediaSet: List<MediaItem>) {
    val dataSource = ConnectionCheck.getDataSource(getApplication())
    // While preloading, nothing is saved or added.
    if (dataSource.isDataPreloading()) {
        return
    }
    withContext(Dispatchers.IO){
        dataSource.savePrivateMedia(mediaSet)
    }
    // Launched, not awaited: this returns before addMediaList runs, but only after the save has
    // finished.
    viewModelScope.launch { addToList(this@processMediaList, mediaSet) }
}
