package app.billing.flows

import app.gallery.data.preloadForItem
import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Passes [item] to the shared [MediaDataSource].
 */
suspend fun MediaViewModel.refreshMediaState(item: MediaItem) {
    // Unlike most flows here, this runs even while the source is preloading.
    ConnectionCheck.getDataSource(getApplication()).preloadForItem(item)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class RefreshMediaState(
    private val vm: MediaViewModel,
    private val item: MediaItem,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.refreshMediaState(item)
}
