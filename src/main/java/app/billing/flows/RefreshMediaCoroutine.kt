package app.billing.flows

import app.gallery.data.savePrivateMedia
import adjust.ConnectionCheck
import androidx.lifecycle.viewModelScope
import app.album.MediaItem
import app.media2.IoDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaItemViewModel.refreshMediaCoroutine(mediaList: List<MediaItem>) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    // Nothing is saved or refreshed while the data source is preloading.
    if (dataSource.isDataPreloading) return

    withContext(IoDispatcher.INSTANCE) {
        dataSource.savePrivateMedia(mediaList)
    }
    // Launched, not awaited, so this returns once the save finishes.
    viewModelScope.launch { deleteMediaCoroutine(mediaList) }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class RefreshMediaCoroutine(
    private val vm: MediaItemViewModel,
    private val mediaList: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.refreshMediaCoroutine(mediaList)
}
